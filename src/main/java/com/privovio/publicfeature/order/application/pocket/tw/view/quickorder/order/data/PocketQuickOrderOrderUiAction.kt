/*
 * Defines the closed set of user actions on the quick-order order screen: choosing buy or sell,
 * picking a share option, stepping or typing the order volume and price, and tapping stock search,
 * the trade, order, market and price option pickers, or the flash-order button.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data

import com.privovio.publicfeature.order.feature.order.data.ShareOption

/**
 * Being sealed, every subtype is declared here, so a when over an action can cover all cases
 * without an else branch; InputVolume and InputPrice carry the typed text as an unparsed String.
 */
sealed class PocketQuickOrderOrderUiAction {
    /**
     * 買單
     */
    data object Buy : PocketQuickOrderOrderUiAction()

    /**
     * 賣單
     */
    data object Sell : PocketQuickOrderOrderUiAction()

    /**
     * 選擇股數選項
     */
    data class SelectShareOption(val shareOption: ShareOption) : PocketQuickOrderOrderUiAction()


    /**
     * 委託數量減少
     */
    data object MinusVolume : PocketQuickOrderOrderUiAction()

    /**
     * 委託數量增加
     */
    data object PlusVolume : PocketQuickOrderOrderUiAction()

    /**
     * 委託數量輸入
     */
    data class InputVolume(val volume: String) : PocketQuickOrderOrderUiAction()

    /**
     * 委託價格減少
     */
    data object MinusPrice : PocketQuickOrderOrderUiAction()

    /**
     * 委託價格增加
     */
    data object PlusPrice : PocketQuickOrderOrderUiAction()

    /**
     * 委託價格輸入
     */
    data class InputPrice(val price: String) : PocketQuickOrderOrderUiAction()

    /**
     * 點擊搜尋股票
     */
    data object ClickSearchStock : PocketQuickOrderOrderUiAction()

    /**
     * 點擊交易選項
     */
    data object ClickTradeOption : PocketQuickOrderOrderUiAction()

    /**
     * 點擊委託選項
     */
    data object ClickOrderOption : PocketQuickOrderOrderUiAction()

    /**
     * 點擊市場選項
     */
    data object ClickMarketOption : PocketQuickOrderOrderUiAction()

    /**
     * 點擊價格選項
     */
    data object ClickPriceOption : PocketQuickOrderOrderUiAction()

    /**
     * 點擊閃電單按鈕
     */
    data object ClickFlashOrder : PocketQuickOrderOrderUiAction()
}

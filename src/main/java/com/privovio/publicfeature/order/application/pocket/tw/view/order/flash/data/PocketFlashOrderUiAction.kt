package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data

import com.privovio.publicfeature.order.feature.order.data.TradeOption

/**
 * 閃電下單 ui 事件
 */
sealed class PocketFlashOrderUiAction {

    // 點擊說明
    object ClickDescription: PocketFlashOrderUiAction()

    // 搜尋商品
    object ClickSearchCommodity: PocketFlashOrderUiAction()

    // 轉移到一般下單頁
    object ClickTransferRegularOrder: PocketFlashOrderUiAction()

    // 點擊價格置中
    object ClickPriceAlignCenter: PocketFlashOrderUiAction()

    // 刪除全部買進
    object ClickDeleteAllBuy: PocketFlashOrderUiAction()

    // 刪除全部賣出
    object ClickDeleteAllSell: PocketFlashOrderUiAction()

    // 點擊下單列項目
    data class ClickOrderRowItem(
        val row: PocketFlashOrderOrderFieldRow,
        val item: PocketFlashOrderItem,
    ): PocketFlashOrderUiAction()

    // 點擊市價買進
    object ClickMarketPriceBuy: PocketFlashOrderUiAction()

    // 點擊市價賣出
    object ClickMarketPriceSell: PocketFlashOrderUiAction()

    // 點擊 delegate dialog 開關
    data class ToggleDelegateDialogSwitch(val isOpen: Boolean): PocketFlashOrderUiAction()

    // 選擇交易方式
    data class SelectTradeOption(val option: TradeOption): PocketFlashOrderUiAction()

    // 輸入委託數量
    data class InputVolume(val volume: Long): PocketFlashOrderUiAction()

    // 點擊 +
    object ClickPlusVolume: PocketFlashOrderUiAction()

    // 點擊 -
    object ClickMinusVolume: PocketFlashOrderUiAction()

}

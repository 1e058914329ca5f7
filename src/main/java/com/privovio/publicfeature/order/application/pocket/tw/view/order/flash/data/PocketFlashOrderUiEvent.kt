package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data

import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.TradeType

/**
 * 閃電下單 ui 事件
 */
sealed class PocketFlashOrderUiEvent {

    // 轉移到一般下單頁
    data class TransferToRegularOrder(val commodity: Commodity): PocketFlashOrderUiEvent()

    // 滾動並且置中指定的下單卡
    data class ScrollAndCentralizeOrderItem(val index: Int): PocketFlashOrderUiEvent()

    // 重新導向到商品搜尋頁面
    object RedirectSearchCommodity: PocketFlashOrderUiEvent()

    // 委託成功
    data class DelegateSuccess(val tradeType: TradeType): PocketFlashOrderUiEvent()

    // 錯誤
    data class Error(val throwable: Throwable): PocketFlashOrderUiEvent()

}

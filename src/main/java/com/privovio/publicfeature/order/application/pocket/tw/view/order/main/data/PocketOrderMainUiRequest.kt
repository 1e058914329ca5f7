package com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data

/**
 * 下單主頁的請求
 */
sealed class PocketOrderMainUiRequest {

    /**
     * 設定下單模式
     *
     * @property orderMode 下單模式
     */
    data class SetOrderMode(
        val orderMode: PocketOrderMode
    ): PocketOrderMainUiRequest()

    /**
     * 消費 pending 集保提醒
     */
    data object ConsumePendingSettlementWarning: PocketOrderMainUiRequest()
}

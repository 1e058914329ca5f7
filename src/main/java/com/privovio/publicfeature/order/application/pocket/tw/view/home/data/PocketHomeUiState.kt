package com.privovio.publicfeature.order.application.pocket.tw.view.home.data

/**
 * 定義了口袋證券調單首頁 Ui 狀態
 *
 * @property reconnectState 重新連線狀態
 */
data class PocketHomeUiState(
    val reconnectState: ReconnectState = ReconnectState.Pending
) {

    /**
     * 重新連線狀態
     */
    sealed class ReconnectState {

        /**
         * 等待重新連線中
         */
        object Pending : ReconnectState()

        /**
         * 重新連線中
         */
        object Reconnecting : ReconnectState()

        /**
         * 重新連線失敗
         */
        object ReconnectFailed : ReconnectState()
    }
}

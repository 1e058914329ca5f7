package com.privovio.publicfeature.order.application.pocket.tw.view.home.data

/**
 * 定義了口袋證券調單首頁 Ui Request
 */
sealed class PocketHomeUiRequest {

    /**
     * 重新連線
     */
    object Reconnect : PocketHomeUiRequest()

    /**
     * 訂閱/停止訂閱監控
     *
     * @property isSubscribe true:訂閱 false:停止訂閱
     */
    data class SetSubscribeMonitorStatus(val isSubscribe: Boolean) : PocketHomeUiRequest()

    /**
     * 首頁子頁面是否為目前顯示的頁面
     *
     * @property isActive true:顯示中 false:不在前景
     */
    data class SetHomeChildPageActive(val isActive: Boolean) : PocketHomeUiRequest()

    /**
     * 取消重新連線
     */
    object CancelReconnect : PocketHomeUiRequest()

    /**
     * 回到登入畫面
     */
    object BackToLogin : PocketHomeUiRequest()
}

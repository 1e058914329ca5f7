package com.privovio.publicfeature.order.application.pocket.tw.view.home.data

/**
 * 定義了口袋證券調單首頁的 Ui 事件
 */
sealed class PocketHomeUiEvent {

    /**
     * 請登入
     */
    object RedirectToLogin : PocketHomeUiEvent()

    /**
     * 錯誤訊息
     */
    data class Error(val throwable: Throwable) : PocketHomeUiEvent()
}

package com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data

/**
 * 下單主頁的事件
 */
sealed class PocketOrderMainUiEvent {

    /**
     * 顯示環境的 snackbar
     */
    object ShowEnvironmentSnackbar: PocketOrderMainUiEvent()

    /**
     * 錯誤訊息
     */
    data class Error(
        val throwable: Throwable
    ): PocketOrderMainUiEvent()
}

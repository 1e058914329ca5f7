/*
 * Declares the quick-order order screen's events; its only subtype, InputError, carries a message
 * String.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data

sealed class PocketQuickOrderOrderUiEvent {

    /**
     * 輸入錯誤
     */
    data class InputError(val message: String) : PocketQuickOrderOrderUiEvent()
}

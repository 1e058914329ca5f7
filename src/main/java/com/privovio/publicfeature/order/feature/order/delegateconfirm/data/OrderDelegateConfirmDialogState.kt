/*
 * Closed set of confirm-dialog phases where only Error carries data, so a `when` over them needs
 * no else branch.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm.data

sealed class OrderDelegateConfirmDialogState {
    data object Loading : OrderDelegateConfirmDialogState()

    data object Confirm : OrderDelegateConfirmDialogState()

    data object Success : OrderDelegateConfirmDialogState()

    data class Error(val message: String) : OrderDelegateConfirmDialogState()
}

/*
 * Routes an edit-delegate state to the caller's callbacks: onSuccess on success, and onFailure
 * with the carried throwable on failure.
 */
package com.privovio.publicfeature.order.feature.delegate.edit.price

import com.privovio.publicfeature.order.feature.delegate.edit.EditDelegateState

internal fun handleEditDelegateState(
    state: EditDelegateState,
    onSuccess: () -> Unit,
    onFailure: (Throwable) -> Unit,
) {
    // Pending and Loading trigger no callback.
    when (state) {
        is EditDelegateState.Pending -> Unit

        is EditDelegateState.Loading -> Unit

        is EditDelegateState.Success -> onSuccess()

        is EditDelegateState.Failure -> onFailure(state.throwable)
    }
}

/*
 * States of a delegate edit: pending, loading, success, or failure carrying the thrown error.
 */
package com.privovio.publicfeature.order.feature.delegate.edit

sealed class EditDelegateState {
    class Pending : EditDelegateState()

    class Loading : EditDelegateState()

    class Success : EditDelegateState()

    class Failure(val throwable: Throwable) : EditDelegateState()
}

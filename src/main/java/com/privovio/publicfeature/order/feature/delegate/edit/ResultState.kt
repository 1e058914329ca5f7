package com.privovio.publicfeature.order.feature.delegate.edit

/**
 * Private, so only code in this file can create or match it.
 */
private sealed class ResultState {
    class Success : ResultState()
    class Failure(val message: String) : ResultState()
}

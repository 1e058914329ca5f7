/*
 * Sealed set of work states, in which only Error carries data: the Throwable that caused it.
 */
package com.privovio.publicfeature.ui.foundation.component.common.data

sealed class WorkingState {
    data object Loading : WorkingState()
    data object Idle: WorkingState()
    data object Loaded: WorkingState()
    data class Error(val throwable: Throwable): WorkingState()
}

/*
 * Closed set of four states: idle, loading, loaded, or an error carrying its throwable.
 */
package com.privovio.publicfeature.feature.common.model.data

sealed class WorkingState {

    data class Error(
        val throwable: Throwable
    ) : WorkingState()

    object Idle : WorkingState()

    object Loading : WorkingState()

    object Loaded : WorkingState()

}

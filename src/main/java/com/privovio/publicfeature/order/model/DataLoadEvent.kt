/*
 * Signals a load in progress, finished, or failed with its cause.
 */
package com.privovio.publicfeature.order.model

sealed class DataLoadEvent {
    object Loading : DataLoadEvent()
    object Loaded : DataLoadEvent()
    data class Error(val throwable: Throwable) : DataLoadEvent()
}

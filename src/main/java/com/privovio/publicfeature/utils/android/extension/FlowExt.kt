package com.privovio.publicfeature.utils.android.extension

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A shared flow for one-off UI events: nothing is replayed to a later collector, and a small buffer
 * lets [MutableSharedFlow.tryEmit] hand an event to a collector without suspending.
 */
fun <T> eventSharedFlow(
    extraBufferCapacity: Int = 1,
    onBufferOverflow: BufferOverflow = BufferOverflow.DROP_OLDEST
): MutableSharedFlow<T> = MutableSharedFlow(
    replay = 0,
    extraBufferCapacity = extraBufferCapacity,
    onBufferOverflow = onBufferOverflow
)

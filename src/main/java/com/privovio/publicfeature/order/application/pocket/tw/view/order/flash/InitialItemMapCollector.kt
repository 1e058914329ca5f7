/*
 * Turns each UI state into a Boolean telling whether its order-items loading state is
 * WorkingState.Finished, and emits that Boolean downstream.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiState
import com.privovio.publicfeature.order.model.WorkingState

import kotlinx.coroutines.flow.FlowCollector

class InitialItemMapCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = (value as PocketFlashOrderUiState).orderItemsLoadingState
        // Unfinished states send false rather than being skipped.
        downstream.emit(state is WorkingState.Finished)
    }

}

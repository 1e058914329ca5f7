/*
 * Turns one WorkingState into a stream of progress values from 0 to 1 and forwards every value to
 * the receiving collector.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.utils.getInventoryLoadingProgressFlow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private suspend fun FlowCollector<Float>.subscribeLoadingProgressFlatMapLatest(state: WorkingState) {
    val flow = when (state) {
        WorkingState.Idle -> flowOf(0f)
        WorkingState.Loading -> getInventoryLoadingProgressFlow()
        // Error counts as finished and emits 1f, the same as Loaded.
        WorkingState.Loaded,
        is WorkingState.Error -> flowOf(1f)
    }

    // Suspends until the chosen flow completes.
    emitAll(flow)
}

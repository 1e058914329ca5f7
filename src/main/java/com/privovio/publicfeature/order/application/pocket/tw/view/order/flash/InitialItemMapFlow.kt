/*
 * Exposes a UI-state flow as a Boolean flow; each collection wraps the caller's collector in
 * InitialItemMapCollector, mapping finished item loading to true, else false.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitialItemMapFlow constructor(
    private val upstream: Flow<PocketFlashOrderUiState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(InitialItemMapCollector(collector))
    }
}

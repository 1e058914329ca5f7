/*
 * Exposes the bubble hint type of each UI state as its own flow by wrapping every downstream
 * collector in BubbleHintTypeCollector.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBubbleHintType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BubbleHintTypeFlow(
    private val upstream: Flow<InventoryEditUiState>
) : Flow<InventoryEditBubbleHintType> {

    /**
     * Each collect call starts its own collection of upstream and returns only when that
     * collection ends.
     */
    override suspend fun collect(collector: FlowCollector<InventoryEditBubbleHintType>) =
        upstream.collect(BubbleHintTypeCollector(collector))
}

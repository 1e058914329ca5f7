/*
 * Adapts a collector of bubble hint types so it can receive whole UI states, forwarding only each
 * state's displayBubbleHintType.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBubbleHintType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditUiState

import kotlinx.coroutines.flow.FlowCollector

class BubbleHintTypeCollector(
    private val downstream: FlowCollector<InventoryEditBubbleHintType>
) : FlowCollector<InventoryEditUiState> {

    /**
     * Suspends until the downstream collector returns, so every state yields exactly one emission,
     * in upstream order.
     */
    override suspend fun emit(value: InventoryEditUiState) =
        downstream.emit(value.displayBubbleHintType)
}

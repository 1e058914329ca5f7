/*
 * Records a broker inventory loading failure twice: the UI state's working state becomes an error
 * holding the throwable, then a one-off error event with the same throwable is emitted.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiEvent
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ErrorStateUpdater(private val model: InventoryBrokerSwitchBarModel) {
    suspend operator fun invoke(collector: FlowCollector<in InventoryBrokerSwitchBarUiState>, e: Throwable) {
        model._uiState.update {
            it.copy(brokerInventoriesWorkingState = WorkingState.Error(e))
        }
        // Emitting suspends until the event is delivered, and it happens only after the state
        // already shows the error.
        model._uiEvent.emit(InventoryBrokerSwitchBarUiEvent.Error(e))
    }
}

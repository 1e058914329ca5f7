/*
 * Marks broker inventories as loading by copying the current UI state with only its working state
 * replaced, so other fields survive.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.feature.common.model.data.WorkingState

import kotlinx.coroutines.flow.update

internal class LoadingStateUpdater(private val model: InventoryBrokerSwitchBarModel) {
    suspend operator fun invoke(list: List<BrokerInventory>) {
        model._uiState.update {
            it.copy(brokerInventoriesWorkingState = WorkingState.Loading)
        }
    }
}

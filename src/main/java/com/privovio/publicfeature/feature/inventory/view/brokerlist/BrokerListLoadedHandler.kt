/*
 * Stores freshly loaded broker groups in the view model's UI state, setting them and the Loaded
 * working state in one atomic update so observers see both together.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroup
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

import kotlinx.coroutines.flow.update

internal class BrokerListLoadedHandler(
    private val model: BrokerListViewModel
) {
    suspend operator fun invoke(gateway: List<BrokerGroup>) {
        model._uiState.update {
            it.copy(brokerGroups = gateway, workingState = WorkingState.Loaded)
        }
    }
}

package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroup
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// Marks the list as failed and lets the flow continue with no groups.
internal suspend fun BrokerListViewModel.handleBrokerListError(
    collector: FlowCollector<List<BrokerGroup>>,
    throwable: Throwable
) {
    _uiState.update {
        it.copy(workingState = WorkingState.Error(throwable))
    }
    val emptyList = listOf<BrokerGroup>()
    // Emitting an empty list lets downstream collectors keep running after a failure; the Error
    // state set above explains the empty screen.
    collector.emit(emptyList)
}

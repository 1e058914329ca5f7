/*
 * Publishes the broker groups and the Loaded state in one step, so observers never see one without
 * the other.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroup
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

import kotlinx.coroutines.flow.update

internal suspend fun BrokerListViewModel.setBrokerListLoaded(brokerGroupList: List<BrokerGroup>) {
    // update reruns the copy if the state changed concurrently, keeping the other fields intact.
    _uiState.update {
        it.copy(
            brokerGroups = brokerGroupList,
            workingState = WorkingState.Loaded
        )
    }
}

/*
 * Dispatches each broker-list UI request in the view model's coroutine scope. Dialog open and
 * close requests copy new values into the shared _uiState flow directly. Import, removal, pocket
 * import and last-viewed tracking are handed to view model methods. Only OpenCRMService leaves as
 * an event through _uiEvent.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.BrokerListUiEvent
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.BrokerListUiRequest
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.BrokerListUiState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Handle UI request from the broker list page
 *
 */
fun BrokerListViewModel.setUiRequest(request: BrokerListUiRequest) = viewModelScope.launch {
    when (request) {
        is BrokerListUiRequest.SwitchBrokerStatus -> {
            // Switching a broker on imports it at once, but switching it off only opens a
            // confirmation dialog; the actual removal waits for a later RemoveBroker request.
            if (request.newStatus) {
                //import broker
                importBroker(request.brokerDetail)
            } else {
                //confirm before removing broker
                openRemoveBrokerDialog(request.brokerDetail)
            }
        }

        BrokerListUiRequest.CloseRemoveBrokerDialog -> {
            // Replacing removeBrokerState with a default instance hides the dialog, and update
            // applies the copy against the latest state.
            _uiState.update {
                it.copy(
                    removeBrokerState = BrokerListUiState.BrokerRemoveState()
                )
            }
        }

        is BrokerListUiRequest.RemoveBroker -> {
            deleteBrokerInventory(request.brokerDetail)
        }

        BrokerListUiRequest.SetPocketImportInventory -> {
            setPocketImportInventory()
        }

        BrokerListUiRequest.CloseEditSuccessDialog -> {
            _uiState.update {
                it.copy(
                    updateBrokerInventoryState = BrokerListUiState.UpdateBrokerInventoryState()
                )
            }
        }

        is BrokerListUiRequest.OpenEditSuccessDialog -> {
            // Keeping the edited broker next to isShow = true lets the success dialog name it;
            // CloseEditSuccessDialog resets both.
            _uiState.update {
                it.copy(
                    updateBrokerInventoryState = BrokerListUiState.UpdateBrokerInventoryState(
                        isShow = true,
                        brokerDetail = request.brokerDetail
                    )
                )
            }
        }

        is BrokerListUiRequest.UpdateLatestViewedBroker -> {
            updateLastViewedBroker(
                brokerId = request.brokerDetail.brokerCard.brokerId,
                subBrokerId = request.brokerDetail.brokerCard.subBrokerId
            )
        }

        // Sent as an event rather than state, and emit is a suspending call, so it relies on the
        // coroutine launched above.
        BrokerListUiRequest.OpenCRMService -> _uiEvent.emit(BrokerListUiEvent.OpenCRMService)
    }
}

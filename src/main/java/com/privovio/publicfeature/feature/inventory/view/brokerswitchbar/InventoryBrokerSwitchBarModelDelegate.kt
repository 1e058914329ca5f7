/*
 * Defines what the broker switch bar needs from its model: a current UI state, a stream of one-off
 * UI events, a closeable coroutine scope, and one entry point for UI requests.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiEvent
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiRequest
import com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data.InventoryBrokerSwitchBarUiState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 委託庫存券商切換列的 ModelDelegate
 */
interface InventoryBrokerSwitchBarModelDelegate {

    val brokerSwitchBarUiState: StateFlow<InventoryBrokerSwitchBarUiState>

    val brokerSwitchBarCoroutineScope: CloseableCoroutineScope

    val brokerSwitchBarUiEvent: SharedFlow<InventoryBrokerSwitchBarUiEvent>

    /**
     * This is the only input; it returns nothing, so any outcome must reach the bar through the
     * state or event flows.
     */
    fun setUiRequest(request: InventoryBrokerSwitchBarUiRequest)
}

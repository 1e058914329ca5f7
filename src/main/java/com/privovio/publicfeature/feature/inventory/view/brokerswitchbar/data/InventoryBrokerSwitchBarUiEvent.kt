/*
 * Outcomes sent back to the switch bar's screen: open sync with the brokers to sync, open edit for
 * one broker, show the broker picker sheet, or report an error.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker

sealed class InventoryBrokerSwitchBarUiEvent {
    data class NavigateToInventorySync(
        val syncableBrokers: List<InventoryBroker>,
    ) : InventoryBrokerSwitchBarUiEvent()

    data class NavigateToInventoryEdit(
        val broker: InventoryBroker,
    ) : InventoryBrokerSwitchBarUiEvent()

    data object ShowSelectBrokerBottomSheet : InventoryBrokerSwitchBarUiEvent()

    data class Error(val throwable: Throwable) : InventoryBrokerSwitchBarUiEvent()
}

/*
 * Requests the switch bar handles: sync, edit, pick a specific broker option, or tap the option
 * control.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption

sealed class InventoryBrokerSwitchBarUiRequest {
    data object SyncInventory : InventoryBrokerSwitchBarUiRequest()

    data class SelectBrokerOption(
        val brokerOption: InventoryBrokerOption,
    ) : InventoryBrokerSwitchBarUiRequest()

    /**
     * This is a separate type from the action of the same name, in a different hierarchy.
     */
    data object ClickBrokerOption : InventoryBrokerSwitchBarUiRequest()

    data object EditInventory : InventoryBrokerSwitchBarUiRequest()
}

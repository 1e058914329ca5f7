/*
 * User taps the broker switch bar can emit: sync, edit, and the broker option control.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar.data

sealed class InventoryBrokerSwitchBarUiAction {
    data object ClickSync : InventoryBrokerSwitchBarUiAction()

    data object ClickEdit : InventoryBrokerSwitchBarUiAction()

    data object ClickBrokerOption : InventoryBrokerSwitchBarUiAction()
}

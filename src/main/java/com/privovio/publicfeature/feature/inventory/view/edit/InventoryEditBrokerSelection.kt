/*
 * Bundles broker-picker data into one value: the selected broker or null, the brokers on offer,
 * whether selection is enabled, and which bottom sheet type applies.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBottomSheetType

class InventoryEditBrokerSelection(
    val brokerOption: InventoryBrokerOption.Broker?,
    val brokerOptions: List<InventoryBrokerOption.Broker>,
    val canSelectBroker: Boolean,
    val bottomSheetType: InventoryEditBottomSheetType
)

/*
 * Holds, in read-only properties, the chosen broker (nullable), the brokers offered, whether a
 * broker can be selected, and which bottom sheet type applies.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditBottomSheetType

class InitUiStateResult internal constructor(
    val brokerOption: InventoryBrokerOption.Broker?,
    val brokerOptions: List<InventoryBrokerOption.Broker>,
    val canSelectBroker: Boolean,
    val bottomSheetType: InventoryEditBottomSheetType,
)

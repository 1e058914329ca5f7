/*
 * Models which bottom sheet the inventory edit screen shows, as one sealed hierarchy: None means
 * no sheet is open, and each other case carries the data its sheet needs, such as broker options,
 * the target broker or the fee settings broker info.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddType
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsBrokerInfo

sealed class InventoryEditBottomSheetType {

    data object None : InventoryEditBottomSheetType()

    /**
     * Holds the current choice alongside the full list of options to pick from; as a data class,
     * two instances with equal fields compare equal.
     */
    data class SelectBroker(
        val selectedOption: InventoryBrokerOption,
        val brokerOptions: List<InventoryBrokerOption>
    ) : InventoryEditBottomSheetType()

    data class Add(
        val type: InventoryEditAddType,
        val broker: InventoryBroker
    ) : InventoryEditBottomSheetType()

    data class AddManually(
        val broker: InventoryBroker,
        val redirectSearchStock: Boolean
    ) : InventoryEditBottomSheetType()

    data class FeeSettings(val brokerInfo: FeeSettingsBrokerInfo) : InventoryEditBottomSheetType()
}

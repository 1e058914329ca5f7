/*
 * Describes which inventory bottom sheet is showing: either none, or a broker picker that holds
 * the current choice and every selectable broker option.
 */
package com.privovio.publicfeature.feature.inventory.view.bottomsheet.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption

sealed class InventoryBottomSheetType {
    data object None : InventoryBottomSheetType()
    data class SelectBroker(
        val selectedOption: InventoryBrokerOption,
        val brokerOptions: List<InventoryBrokerOption>
    ) : InventoryBottomSheetType()
}

/*
 * Lists what the user can do from the inventory bottom sheet: add a broker, dismiss the dialog, or
 * pick one broker option, which is carried along.
 */
package com.privovio.publicfeature.feature.inventory.view.bottomsheet.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption

sealed class InventoryBottomSheetUiAction {
    data object AddBroker : InventoryBottomSheetUiAction()
    data object DismissDialog : InventoryBottomSheetUiAction()
    data class SelectBrokerOption(
        val brokerOption: InventoryBrokerOption
    ) : InventoryBottomSheetUiAction()
}

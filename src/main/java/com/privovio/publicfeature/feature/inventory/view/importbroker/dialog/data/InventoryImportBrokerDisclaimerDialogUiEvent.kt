/*
 * Closed set of the two outcomes of signing the broker disclaimer: success or failure.
 */
package com.privovio.publicfeature.feature.inventory.view.importbroker.dialog.data

sealed class InventoryImportBrokerDisclaimerDialogUiEvent {
    data object SignSuccess : InventoryImportBrokerDisclaimerDialogUiEvent()

    data object SignFailure : InventoryImportBrokerDisclaimerDialogUiEvent()
}

/*
 * A single request type, asking to sign broker consent for the broker identified by brokerId.
 */
package com.privovio.publicfeature.feature.inventory.view.importbroker.dialog.data

sealed class InventoryImportBrokerDisclaimerDialogUiRequest {
    data class SignBrokerConsent(val brokerId: String) : InventoryImportBrokerDisclaimerDialogUiRequest()
}

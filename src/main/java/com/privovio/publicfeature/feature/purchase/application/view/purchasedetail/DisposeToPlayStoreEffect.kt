package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.DisposableEffectResult

/**
 * Disconnects from the Play Store when disposed.
 *
 * @property viewModel [PurchaseDetailViewModel]
 */
class DisposeToPlayStoreEffect(
    private val viewModel: PurchaseDetailViewModel
) : DisposableEffectResult {
    override fun dispose() {
        // Compose calls this when the effect leaves composition or restarts, which ends the Play
        // Store connection.
        viewModel.disconnectToPlayStore()
    }
}

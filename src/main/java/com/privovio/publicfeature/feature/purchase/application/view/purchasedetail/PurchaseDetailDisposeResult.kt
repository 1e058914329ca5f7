/*
 * Closes the view model's Play Store connection once the disposable effect returning this result
 * is disposed.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.DisposableEffectResult

private class PurchaseDetailDisposeResult(
    private val viewModel: PurchaseDetailViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.disconnectToPlayStore()
    }
}

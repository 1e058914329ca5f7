/*
 * Acts as the disposal result of a DisposableEffect, so that when the effect leaves composition
 * the view model drops its Play Store connection.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.DisposableEffectResult

/**
 * 當 Compose 離開 Composition 時，中斷 ViewModel 與 Play Store 的連線
 */
class DisposeViewModelEffect(
    private val viewModel: PurchaseDetailViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.disconnectToPlayStore()
    }
}

/*
 * Gives a resume/pause lifecycle effect on the purchase detail screen the result it must return,
 * with a pause-or-dispose step that takes no action.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

private class PurchaseDetailPauseOrDisposeResult(
    private val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // Nothing to clean up on pause or dispose.
    }
}

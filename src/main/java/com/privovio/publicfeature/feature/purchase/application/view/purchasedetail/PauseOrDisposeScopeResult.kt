/*
 * Serves as the result returned from a resume/pause lifecycle effect and holds that effect's
 * scope. On pause or disposal it only reads the scope as its LifecycleOwner type.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/**
 * 暫停或離開 Composition 時的處理，目前僅取得 scope 作為 LifecycleOwner
 */
class PauseOrDisposeScopeResult(
    private val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {

    override fun runPauseOrOnDisposeEffect() {
        @Suppress("UNUSED_VARIABLE")
        val lifecycleOwner: LifecycleOwner = scope
    }
}

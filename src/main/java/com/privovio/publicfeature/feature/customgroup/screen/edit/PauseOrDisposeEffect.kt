/*
 * Returned from a resume-pause lifecycle effect, so Compose calls runPauseOrOnDisposeEffect on
 * pause or disposal. The view model's active flag is the only state it changes.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/** Deactivates the view model when the lifecycle pauses or the effect is disposed. */
@Suppress("unused")
class PauseOrDisposeEffect(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: EditCustomGroupContentViewModel
): LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        viewModel.active = false
    }
}

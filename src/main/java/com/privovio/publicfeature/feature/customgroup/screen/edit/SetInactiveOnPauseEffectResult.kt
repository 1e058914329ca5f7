package com.privovio.publicfeature.feature.customgroup.screen.edit

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/**
 * Sets the view model inactive ([EditCustomGroupContentViewModel.setActive]) when the lifecycle pauses or the effect is disposed.
 */
class SetInactiveOnPauseEffectResult(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: EditCustomGroupContentViewModel
) : LifecyclePauseOrDisposeEffectResult {
    /**
     * Pause and dispose both end up here, so the view model is marked inactive whichever happens
     * first.
     */
    override fun runPauseOrOnDisposeEffect() {
        scope.run {
            viewModel.setActive(isActive = false)
        }
    }
}

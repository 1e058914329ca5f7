package com.privovio.publicfeature.feature.common.view.breakingnews

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/**
 * Pause or dispose result of the breaking news view.
 * No-op.
 */
internal class BreakingNewsPauseOrDisposeResult(
    private val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {

    /**
     * Returned to the resume-pause effect, which needs a pause and dispose callback even when
     * nothing has to be undone.
     */
    override fun runPauseOrOnDisposeEffect() {
        // Nothing to do on pause or dispose.
    }
}

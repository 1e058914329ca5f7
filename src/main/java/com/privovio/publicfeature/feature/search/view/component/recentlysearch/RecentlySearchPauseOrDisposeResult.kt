/*
 * Supplies the result of a lifecycle resume/pause effect whose cleanup on pause or dispose does
 * nothing.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

private class RecentlySearchPauseOrDisposeResult(
    private val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // Nothing to release on pause or dispose.
    }
}

/*
 * Supplies the pause-or-dispose result that a resume/pause lifecycle effect must return; it runs
 * when the lifecycle pauses or the effect leaves composition, and does no work.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class RecentlySearchViewPauseOrDisposeEffect(
  private val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {
  override fun runPauseOrOnDisposeEffect() {
    // The pause/dispose block runs with the scope as its lifecycle owner and has nothing to do.
    with<LifecycleOwner, Unit>(scope) { }
  }
}

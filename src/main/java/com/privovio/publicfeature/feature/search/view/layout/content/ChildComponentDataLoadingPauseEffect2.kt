/*
 * Pause-or-dispose result for a Compose resume/pause lifecycle effect; on pause or leaving
 * composition it casts its scope to LifecycleOwner and changes no state.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class ChildComponentDataLoadingPauseEffect2(private val scope: LifecycleResumePauseEffectScope) :
    LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect()
    {
        val owner = scope as LifecycleOwner
    }
}

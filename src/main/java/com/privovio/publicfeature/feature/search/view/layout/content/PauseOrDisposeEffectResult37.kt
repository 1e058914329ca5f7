/*
 * Pause-or-dispose callback for a resume/pause lifecycle effect; when run, it only checks the type
 * of the scope it holds.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

internal class PauseOrDisposeEffectResult37(
    private val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // Throws ClassCastException unless the scope is a LifecycleOwner; nothing else happens.
        scope as LifecycleOwner
    }
}

/*
 * Gives a resume/pause lifecycle effect the result it must return.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

// onPause()/dispose() 時不需處理任何事
internal class IncomeStatementPauseOrDisposeResult(
    private val scope: LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {

    /**
     * Runs on each pause and on disposal. It is empty, so those events change no state.
     */
    override fun runPauseOrOnDisposeEffect() {

    }
}

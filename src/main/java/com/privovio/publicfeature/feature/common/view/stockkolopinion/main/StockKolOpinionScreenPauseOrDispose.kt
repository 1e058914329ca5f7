/*
 * Ties the screen's fetching to the lifecycle by asking the view model to cancel data fetching
 * when the screen pauses or its effect is disposed.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.main

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data.StockKolOpinionUiRequest

class StockKolOpinionScreenPauseOrDispose(private val scope: LifecycleResumePauseEffectScope, private val viewModel: StockKolOpinionViewModel) : LifecyclePauseOrDisposeEffectResult {
    public override fun runPauseOrOnDisposeEffect() {
        // Sent on both pause and dispose, so fetching stops whenever the screen leaves the resumed
        // state.
        viewModel.setUiRequest(StockKolOpinionUiRequest.CancelFetchData)
    }
}

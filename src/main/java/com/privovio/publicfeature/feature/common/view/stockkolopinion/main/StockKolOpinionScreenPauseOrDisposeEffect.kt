/*
 * Lifecycle pause-or-dispose result that cancels the view model's data fetch when the screen
 * pauses or leaves composition.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.main

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.privovio.publicfeature.feature.common.view.stockkolopinion.main.data.StockKolOpinionUiRequest

internal class StockKolOpinionScreenPauseOrDisposeEffect(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: StockKolOpinionViewModel
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // One request covers both pause and dispose.
        viewModel.setUiRequest(StockKolOpinionUiRequest.CancelFetchData)
    }
}

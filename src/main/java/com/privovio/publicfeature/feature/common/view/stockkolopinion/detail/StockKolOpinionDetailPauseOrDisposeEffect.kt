/*
 * When the lifecycle pauses or the effect leaves composition, this asks the view model to cancel
 * its data fetch.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data.StockKolOpinionDetailUiRequest

class StockKolOpinionDetailPauseOrDisposeEffect(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: StockKolOpinionDetailViewModel
): LifecyclePauseOrDisposeEffectResult {

    /**
     * Runs on pause as well as on dispose, so any fetch stops while the screen is not resumed.
     */
    override fun runPauseOrOnDisposeEffect() {
        viewModel.setUiRequest(StockKolOpinionDetailUiRequest.CancelFetchData)
    }
}

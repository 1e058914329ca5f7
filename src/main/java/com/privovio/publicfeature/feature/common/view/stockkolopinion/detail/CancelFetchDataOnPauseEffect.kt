/*
 * Serves as the pause-or-dispose result of a resume/pause lifecycle effect. When the screen leaves
 * the resumed state, it asks the view model to cancel fetching.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.data.StockKolOpinionDetailUiRequest

/**
 * 使用生命週期效果於 週期變動至 ON_PAUSE，即取消拉取資料
 */
class CancelFetchDataOnPauseEffect(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: StockKolOpinionDetailViewModel
) : LifecyclePauseOrDisposeEffectResult {
    /**
     * This runs on pause and also when the effect leaves composition, so the cancel request is
     * sent in both cases.
     */
    override fun runPauseOrOnDisposeEffect() {
        viewModel.setUiRequest(StockKolOpinionDetailUiRequest.CancelFetchData)
    }
}

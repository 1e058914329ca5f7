/*
 * Defines what the overlay view layer uses: a state to render, a way to send UI requests, a
 * deep-link contract and the scope that runs the model's work.
 */
package com.privovio.publicfeature.feature.cmreach.view

import com.privovio.publicfeature.feature.cmreach.view.data.CmReachOverlayUiRequest
import com.privovio.publicfeature.feature.cmreach.view.data.CmReachOverlayUiState
import com.privovio.publicfeature.feature.common.model.manager.deeplink.DeepLinkContract
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope

import kotlinx.coroutines.flow.StateFlow

interface CmReachOverlayModelDelegate {

    /**
     * CmReachOverlayViewModel casts this scope to AutoCloseable and passes it to ViewModel, so it
     * closes when that view model is cleared.
     */
    val cmReachOverlayCoroutineScope: CloseableCoroutineScope

    /**
     * Nullable, so callers must handle a missing contract.
     */
    val cmReachOverlayDeepLinkContract: DeepLinkContract?

    /**
     * 交給 compose view 解析並操作
     */
    val cmReachOverlayUiState: StateFlow<CmReachOverlayUiState>

    /**
     * 提供給 view compose 回報 ui 操作
     */
    fun setCmReachOverlayUiRequest(request: CmReachOverlayUiRequest)
}

package com.privovio.publicfeature.feature.customgroup.view.quickorder

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.customgroup.view.quickorder.data.CustomGroupQuickOrderUiRequest
import com.privovio.publicfeature.feature.customgroup.view.quickorder.data.CustomGroupQuickOrderUiState

import kotlinx.coroutines.flow.StateFlow

/**
 * Custom group quick order model delegate
 *
 * 自選股下單 Model Delegate
 */
interface CustomGroupQuickOrderModelDelegate {

    /**
     * Quick order coroutine scope
     *
     * 下單功能協程範圍
     */
    val quickOrderCoroutineScope: CloseableCoroutineScope

    /**
     * Quick order uiState flow
     *
     * 下單功能 ui state flow
     */
    val quickOrderUiState: StateFlow<CustomGroupQuickOrderUiState>

    /**
     * Set quick order UI request
     *
     * 設定下單功能 ui request
     *
     * @param request [CustomGroupQuickOrderUiRequest]
     */
    fun setUiRequest(request: CustomGroupQuickOrderUiRequest)
}

package com.privovio.publicfeature.feature.common.view.breakingnews

import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsUiRequest
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsUiState
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract between breaking news ui and view model.
 */
interface BreakingNewsModelDelegate {
    /**
     * Scope the breaking news work runs in; it is closeable, so its owner can end that work.
     */
    val breakingNewsCoroutineScope: CloseableCoroutineScope
    /**
     * A StateFlow always holds a value, so a new collector gets the current state at once.
     */
    val breakingNewsUiState: StateFlow<BreakingNewsUiState>

    /**
     * set ui request.
     *
     * @param request request
     */
    fun setUiRequest(request: BreakingNewsUiRequest)
}

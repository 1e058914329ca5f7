package com.privovio.publicfeature.feature.search.view.component.hotnews

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsUiEvent
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsUiRequest
import com.privovio.publicfeature.feature.search.view.component.hotnews.data.SearchCommodityHotNewsUiState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Model delegate for the commodity hot news search component.
 */
interface SearchCommodityHotNewsModelDelegate {

    /**
     * Coroutine scope used by the delegate.
     */
    val searchCommodityHotNewsCoroutineScope: CloseableCoroutineScope

    /**
     * UiState for ui component view usage.
     */
    val searchCommodityHotNewsUiState: StateFlow<SearchCommodityHotNewsUiState>

    /**
     * UiEvent for ui component to trigger some action.
     */
    val searchCommodityHotNewsUiEvent: SharedFlow<SearchCommodityHotNewsUiEvent>

    /**
     * Send request to model delegate to ask something.
     *
     * @param request The [SearchCommodityHotNewsUiRequest] request for view model delegate to handle.
     */
    fun setUiRequest(request: SearchCommodityHotNewsUiRequest)
}

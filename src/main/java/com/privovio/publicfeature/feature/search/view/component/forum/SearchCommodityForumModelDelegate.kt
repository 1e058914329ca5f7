/*
 * Declares what a host exposes for the search page's related-articles section. A scope, observable
 * state and one-off events go out, and requests come in through setForumUiRequest.
 */
package com.privovio.publicfeature.feature.search.view.component.forum

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.search.view.component.forum.data.SearchCommodityForumUiEvent
import com.privovio.publicfeature.feature.search.view.component.forum.data.SearchCommodityForumUiRequest
import com.privovio.publicfeature.feature.search.view.component.forum.data.SearchCommodityForumUiState

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * [SearchCommodityForumModelDelegate]
 *
 * 搜尋頁 相關文章Model Delegate，對外介面
 */
interface SearchCommodityForumModelDelegate {
    val searchCommodityForumCoroutineScope: CloseableCoroutineScope
    /**
     * Current UI state; as a StateFlow it always holds a latest value for new collectors.
     */
    val searchCommodityForumUiState: StateFlow<SearchCommodityForumUiState>
    /**
     * Events use SharedFlow rather than StateFlow, so there is no required current value.
     */
    val searchCommodityForumUiEvent: SharedFlow<SearchCommodityForumUiEvent>
    fun setForumUiRequest(request: SearchCommodityForumUiRequest)
}

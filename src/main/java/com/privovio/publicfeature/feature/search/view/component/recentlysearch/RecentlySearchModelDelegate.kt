/*
 * Sets the contract for a recent-search model: callers read state from a StateFlow and one-off
 * events from a SharedFlow. Every request enters through setUiRequest, and work runs on a scope
 * that can be closed.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiEvent
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiRequest
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface RecentlySearchModelDelegate {
    val recentlySearchCoroutineScope: CloseableCoroutineScope
    /**
     * A StateFlow always holds a value, so a new collector gets the current state at once.
     */
    val recentlySearchUiState: StateFlow<RecentlySearchUiState>
    val recentlySearchUiEvent: SharedFlow<RecentlySearchUiEvent>
    fun setUiRequest(uiRequest: RecentlySearchUiRequest)
}

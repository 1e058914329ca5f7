/*
 * Pairs a working state with the item list; the defaults start as Idle with no items.
 */
package com.privovio.publicfeature.feature.search.view.component.hotnews.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState

data class SearchCommodityHotNewsUiState(
    val workingState: WorkingState = WorkingState.Idle,
    val items: List<SearchCommodityHotNewsItem> = emptyList()
)

/*
 * Holds the forum search screen state: a working state that starts at Idle and an article list
 * that is empty by default.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle

data class SearchCommodityForumUiState(
    val workingState: WorkingState = WorkingState.Idle,
    val articles: List<SearchForumArticle> = emptyList()
)

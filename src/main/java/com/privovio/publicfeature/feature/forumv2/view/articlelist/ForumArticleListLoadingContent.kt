/*
 * Renders the shared article list content with a fixed loading state and no articles, so the
 * list's loading appearance can be drawn without a view model or any data source.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.forumv2.model.sort.ForumSortOptionV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ForumArticleListUiStateV2
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

@Composable
private fun ForumArticleListLoadingContent(paddingValues: PaddingValues) {
    // The three booleans and two sort options are passed by position, so they must follow the
    // constructor's parameter order; every callback is an empty lambda, so paging, refresh,
    // navigation and sort selection do nothing.
    ForumArticleListContentV2(
        uiState = ForumArticleListUiStateV2(
            articleV2List = emptyList(),
            workingState = WorkingState.Loading,
            false,
            false,
            true,
            ForumSortOptionV2.all,
            ForumSortOptionV2.Recommend
        ),
        onLoadMore = { },
        onRefresh = { },
        onNavigationClicked = { },
        onActionClick = { },
        onNavigateToPostDetail = { },
        onSortOptionsSelected = {},
        modifier = Modifier.padding(paddingValues = paddingValues)
    )
}

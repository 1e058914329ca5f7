/*
 * Renders the shared article list content in its loaded state, filled with the fixed sample list
 * previewMixedArticlesV2, using the same positional flags and sort options as the loading and
 * error variants.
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
private fun ForumArticleListLoadedContent(paddingValues: PaddingValues) {
    // All callbacks are empty lambdas, so load-more, refresh, navigation, post taps and sort
    // selection have no effect; paddingValues reaches the list only through its modifier.
    ForumArticleListContentV2(
        uiState = ForumArticleListUiStateV2(
            articleV2List = previewMixedArticlesV2,
            workingState = WorkingState.Loaded,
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

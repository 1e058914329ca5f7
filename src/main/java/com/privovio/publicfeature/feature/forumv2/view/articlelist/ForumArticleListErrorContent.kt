/*
 * Renders the shared article list content in an error state with an empty list, so the failure
 * appearance can be drawn without a view model or a real failed request.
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
private fun ForumArticleListErrorContent(paddingValues: PaddingValues) {
    ForumArticleListContentV2(
        uiState = ForumArticleListUiStateV2(
            articleV2List = emptyList(),
            workingState = WorkingState.Error(RuntimeException(
                "載入失敗，請稍後再試")),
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

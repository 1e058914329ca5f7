/*
 * Holds fixed composable lambdas that each render the news timeline in one state, for previews and
 * for one list item. Each screen lambda builds a ForumNewsTimelineUiState, passes a no-op
 * onGetNews so nothing is fetched, and creates its own LazyListState, which must happen inside
 * composition. workingState covers the whole screen, while loadMoreState covers only the end of a
 * list that is already loaded.
 */
package com.privovio.publicfeature.feature.forumv2.news.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsTimelineUiState
import com.privovio.publicfeature.feature.forumv2.view.common.empty.ForumEmptyStateV2
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

object ComposableSingletonsForumNewsTimelineScreen {
    /**
     * Only workingState is set, so every other field keeps its constructor default.
     */
    val loadedPreview: @Composable (() -> Unit) = {
        ForumNewsTimelineInternalScreen(
            uiState = ForumNewsTimelineUiState(workingState = WorkingState.Loaded),
            onGetNews = {},
            lazyListState = rememberLazyListState()
        )
    }

    /**
     * Shows the empty state directly with the timeline's empty text instead of going through the
     * screen.
     */
    val emptyStatePreview: @Composable (() -> Unit) = {
        ForumEmptyStateV2(text = stringResource(R.string.public_feature_feature_forumv2_news_timeline_empty))
    }

    /**
     * Unlike loadedPreview, its content comes from previewLoadedState().
     */
    val defaultLoadedPreview: @Composable (() -> Unit) = {
        ForumNewsTimelineInternalScreen(
            uiState = previewLoadedState(),
            onGetNews = {},
            lazyListState = rememberLazyListState()
        )
    }

    /**
     * 初次進入
     */
    val loadingPreview: @Composable (() -> Unit) = {
        ForumNewsTimelineInternalScreen(
            uiState = ForumNewsTimelineUiState(workingState = WorkingState.Loading),
            onGetNews = {},
            lazyListState = rememberLazyListState()
        )
    }

    /**
     * Keeps the loaded content and changes only loadMoreState, so the list stays visible while the
     * next page loads.
     */
    val loadingWithContentPreview: @Composable (() -> Unit) = {
        ForumNewsTimelineInternalScreen(
            uiState = previewLoadedState().copy(loadMoreState = WorkingState.Loading),
            onGetNews = {},
            lazyListState = rememberLazyListState()
        )
    }

    /**
     * A failure of the first load, with no loaded content carried over.
     */
    val errorPreview: @Composable (() -> Unit) = {
        ForumNewsTimelineInternalScreen(
            uiState = ForumNewsTimelineUiState(workingState = WorkingState.Error(IllegalStateException("preview"))),
            onGetNews = {},
            lazyListState = rememberLazyListState()
        )
    }

    /**
     * Same loaded content, but the failure is on loading the next page.
     */
    val loadedErrorPreview: @Composable (() -> Unit) = {
        ForumNewsTimelineInternalScreen(
            uiState = previewLoadedState().copy(loadMoreState = WorkingState.Error(IllegalStateException("preview"))),
            onGetNews = {},
            lazyListState = rememberLazyListState()
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as a lazy list item's content.
     */
    val loadMoreIndicatorItem: @Composable (LazyItemScope.() -> Unit) = {
        ForumNewsTimelineLoadMoreIndicator()
    }
}

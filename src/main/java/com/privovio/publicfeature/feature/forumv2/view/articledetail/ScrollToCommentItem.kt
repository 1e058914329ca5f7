package com.privovio.publicfeature.feature.forumv2.view.articledetail

import androidx.compose.foundation.lazy.LazyListState
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.ForumArticleDetailViewModelV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data.ForumArticleDetailUiEventV2

/**
 * Scroll the comment LazyColumn to a specific comment by id.
 *
 * Comments start at list index 2, so the comment at position `i` is scrolled to index `i + 2`.
 * Does nothing when no comment has the requested id.
 */
internal suspend fun scrollToCommentItem(
    viewModel: ForumArticleDetailViewModelV2,
    listState: LazyListState,
    event: ForumArticleDetailUiEventV2
) {
    val comments = viewModel.uiState.value.comments
    val index = comments.indexOfFirst {
        // The cast runs per comment: any event other than ScrollToComment throws
        // ClassCastException, except on an empty list.
        it.commentId == (event as ForumArticleDetailUiEventV2.ScrollToComment).commentId
    }
    // -1 means no match; otherwise, e.g., position 0 scrolls to index 2.
    if (index >= 0) {
        // comments start at index 2
        listState.animateScrollToItem(index + 2)
    }
}

package com.privovio.publicfeature.feature.forumv2.view.articledetail

import androidx.compose.foundation.lazy.LazyListState
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.CommentSortOrder
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.ForumArticleDetailViewModelV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data.ForumArticleDetailUiEventV2

/**
 * Scroll the comment LazyColumn to keep a newly posted reply visible.
 *
 * Top-level reply (`parentCommentId == null`): the target depends on [CommentSortOrder] —
 * NEW_TO_OLD targets index 2; OLD_TO_NEW targets the last item (`totalItemsCount - 1`).
 *
 * Sub-reply (`parentCommentId != null`): the target is the parent comment at `parentIdx + 2`;
 * nothing happens if the parent is not in the list.
 *
 * The list is scrolled to `maxOf(0, target - 1)`, one item above the target.
 */
internal suspend fun scrollToNewReplyItem(
    viewModel: ForumArticleDetailViewModelV2,
    event: ForumArticleDetailUiEventV2,
    listState: LazyListState
) {
    val comments = viewModel.uiState.value.comments
    val commentSortOrder = viewModel.uiState.value.commentSortOrder
    // Throws ClassCastException unless the event is ScrollToNewReply.
    val parentCommentId = (event as ForumArticleDetailUiEventV2.ScrollToNewReply).parentCommentId
    val target = if (parentCommentId != null) {
        val parentIdx = comments.indexOfFirst { it.commentId == parentCommentId }
        // A parent at position 3 gives target 5; a missing parent gives null and no scroll.
        if (parentIdx >= 0) parentIdx + 2 else null
    } else {
        when (commentSortOrder) {
            CommentSortOrder.NEW_TO_OLD -> 2
            // Counts every list item; an empty list gives -1, which the check below rejects.
            CommentSortOrder.OLD_TO_NEW -> listState.layoutInfo.totalItemsCount - 1
        }
    }
    // comments start at index 2
    if (target != null && target >= 0) {
        // Scrolling one item above keeps the target in view: target 2 scrolls to index 1.
        listState.animateScrollToItem(maxOf(0, target - 1))
    }
}

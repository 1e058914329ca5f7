package com.privovio.publicfeature.feature.forumv2.view.articledetail

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scroll the comment LazyColumn to its last item. Does nothing when the list has no items.
 */
internal suspend fun scrollToLastItem(listState: LazyListState) {
    val totalItemsCount = listState.layoutInfo.totalItemsCount
    // With zero items the last index would be -1, so nothing is scrolled.
    if (totalItemsCount > 0) {
        listState.animateScrollToItem(totalItemsCount - 1)
    }
}

package com.privovio.publicfeature.feature.forumv2.view.articledetail

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scroll the comment LazyColumn to the item at index 1.
 */
internal suspend fun scrollToFirstItem(listState: LazyListState) {
    // Index 1, not 0, so item 0 scrolls out above.
    listState.animateScrollToItem(1)
}

/*
 * Scrolls the list back to its first item with no offset, and suspends until the animation ends.
 */
package com.privovio.publicfeature.feature.forumv2.news.view

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun forumNewsTimelineLoadedViewScrollToTop(
    listState: LazyListState
) {
    listState.animateScrollToItem(
        index = 0,
        scrollOffset = 0
    )
}

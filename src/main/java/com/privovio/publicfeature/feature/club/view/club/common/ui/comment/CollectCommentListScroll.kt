/*
 * Requests more comments when the user scrolls near the end of a lazy list, suspending until the
 * calling coroutine is cancelled.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.onEach

suspend fun collectCommentListScroll(
    listState: LazyListState,
    moreCommentAt: Int,
    onFetchComments: () -> Unit
) {
    var lastItemCount = 0
    snapshotFlow { listState.layoutInfo }
        .conflate()
        // Throttle layout updates while scrolling
        .onEach { delay(250L) }
        .onEach {
            // An empty viewport has no last visible item and is skipped.
            val lastVisibleItemIndex = it.visibleItemsInfo.lastOrNull()?.index ?: return@onEach
            val total = it.totalItemsCount
            // With 40 items and moreCommentAt 5, a fetch needs a last visible index of 35 or
            // higher.
            if (lastVisibleItemIndex < total - moreCommentAt) {
                return@onEach
            }
            // Requesting once per total stops repeat fetches while the list stays the same length.
            if (lastItemCount == total) {
                return@onEach
            }
            lastItemCount = it.totalItemsCount
            onFetchComments()
        }
        .collect()
}

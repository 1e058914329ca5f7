/*
 * Suspends while watching the list layout and calls onFetchComments when the last visible item
 * nears the end. It fires only once per total item count, so a fetch that adds nothing is not
 * repeated.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.onEach

suspend fun LazyListState.observeMoreComments(
  moreCommentAt: Int,
  onFetchComments: () -> Unit,
) {
  // Total item count at the last fetch, so one list size triggers only one fetch
  var lastItemCount = 0
  // Because of conflate and the 250 ms delay, only the latest layout after each pause is checked,
  // not every frame.
  snapshotFlow { layoutInfo }
    .conflate()
    .onEach { delay(250) }
    .onEach { info ->
      val lastVisibleItem = info.visibleItemsInfo.lastOrNull()

      lastVisibleItem?.let {
        // With 20 items and moreCommentAt 3, an index of 17 or more counts as near the bottom.
        val isNearBottom = it.index >= info.totalItemsCount - moreCommentAt
        val hasLoadMore = lastItemCount == info.totalItemsCount

        if (isNearBottom && !hasLoadMore) {
          lastItemCount = info.totalItemsCount
          onFetchComments()
        }
      }
    }
    .collect()
}

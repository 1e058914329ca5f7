/*
 * Decides from a lazy list's layout info whether to load another page. It shares an IntRef with
 * its caller to remember the item count at which it last fetched.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import kotlin.jvm.internal.Ref

/**
 * Calls [fetch] once per total item count when the last visible item is within 5 items of the end.
 */
private class ForumAuthBoardPrefetchLambda(
    private val lastItemCount: Ref.IntRef,
    private val fetch: () -> Unit
) : suspend (LazyListLayoutInfo) -> Unit {

    override suspend fun invoke(info: LazyListLayoutInfo) {
        val lastVisibleItem: LazyListItemInfo = info.visibleItemsInfo.lastOrNull() ?: return
        // With 20 items, a last visible index of 15 or more needs more.
        val needMore: Boolean = lastVisibleItem.index >= info.totalItemsCount - 5
        val isSameCount: Boolean = lastItemCount.element == info.totalItemsCount
        val shouldFetching: Boolean = needMore && !isSameCount
        if (shouldFetching.not()) return
        // Stored first, so later calls at 20 items return early until the list grows.
        lastItemCount.element = info.totalItemsCount
        fetch.invoke()
    }
}

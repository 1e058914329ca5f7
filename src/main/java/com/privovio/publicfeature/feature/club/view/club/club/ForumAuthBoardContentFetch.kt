package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.lazy.LazyListLayoutInfo

import kotlin.jvm.internal.Ref

/**
 * Fetches more when the last visible item is within 5 of the end
 * and the total item count has changed since the last fetch.
 */
fun fetchWhenNearEnd(
    info: LazyListLayoutInfo,
    lastItemCount: Ref.IntRef,
    fetch: () -> Unit
) {
    // An empty visible list yields false, so nothing is fetched.
    val isReachEND = info.visibleItemsInfo.lastOrNull()
        ?.let { last ->
            val condition1 = last.index >= info
                .totalItemsCount - 5
            val condition2 =
                lastItemCount.element == info.totalItemsCount

            // Example: 40 items, last visible index 35 ≥ 35 fetches; repeats wait for a new count.
            condition1 && !condition2
        }
        ?: false

    if (isReachEND) {
        // Recorded before fetch, so a re-entrant call sees the same count.
        lastItemCount.element = info.totalItemsCount
        fetch()
    }
}

/*
 * Scrolls a lazy list to an item whose index is relative to a sub-list.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.main

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToItemWithOffset(state: LazyListState, firstListStartIndex: Int, index: Int, offset: Int) {
    // For example, start 3, index 2 and offset 40 give scrollToItem(5, -40).
    state.scrollToItem(firstListStartIndex + index, -offset)
}

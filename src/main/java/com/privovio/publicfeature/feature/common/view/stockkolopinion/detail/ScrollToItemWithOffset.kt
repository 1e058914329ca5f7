package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail

import androidx.compose.foundation.lazy.LazyListState

// The offset is negated so that a positive value shifts the item down from the top.
suspend fun LazyListState.scrollToItemWithOffset(firstListStartIndex: Int, index: Int, offset: Int) {
    // Index is relative to the list start, so a start of 3 and an index of 2 scroll to item 5.
    scrollToItem(firstListStartIndex + index, -offset)
}

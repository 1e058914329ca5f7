/*
 * Adds LazyListState helpers that report scroll direction, list the items that fit fully in the
 * viewport, and scroll an item to the middle of the viewport. The two composables wrap
 * derivedStateOf in remember keyed on the state, so their results update as scroll values change
 * and are rebuilt when a different state is passed. The two suspend functions follow the same
 * steps and differ only in whether the last adjustment jumps or animates.
 */
package com.privovio.publicfeature.ui.foundation.extension

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

internal fun LazyListState.isFirstItemVisible(): Boolean = firstVisibleItemIndex == 0

@Composable
internal fun rememberIsScrollingUp(state: LazyListState): Boolean {
    // Holds the last index and offset that were read; the derived block overwrites them after each
    // comparison, so every read is compared with the one before it.
    var previousIndex by remember(state) {
        mutableIntStateOf(state.firstVisibleItemIndex)
    }
    var previousScrollOffset by remember(state) {
        mutableIntStateOf(state.firstVisibleItemScrollOffset)
    }

    return remember(state) {
        derivedStateOf {
            // A change in the first visible item decides the direction. Otherwise a smaller or
            // equal offset counts as scrolling up, so a list that has not moved reports true.
            if (previousIndex != state.firstVisibleItemIndex) {
                previousIndex > state.firstVisibleItemIndex
            } else {
                previousScrollOffset >= state.firstVisibleItemScrollOffset
            }.also {
                previousIndex = state.firstVisibleItemIndex
                previousScrollOffset = state.firstVisibleItemScrollOffset
            }
        }
    }.value
}

@Composable
internal fun LazyListState.fullyVisibleItemIndices(): List<Int> {
    return remember(this) {
        derivedStateOf {
            val layoutInfo = this.layoutInfo
            val visibleItems = layoutInfo.visibleItemsInfo
            if (visibleItems.isEmpty()) {
                emptyList()
            } else {
                val fullyVisibleItems = visibleItems.toMutableList()
                val lastItem = fullyVisibleItems.last()
                val lastItemLocation = lastItem.offset + lastItem.size
                val maxLocation = layoutInfo.viewportEndOffset + layoutInfo.viewportStartOffset
                // Only the last item and the first item are tested, since items between them are
                // taken to lie fully inside the viewport.
                if (lastItemLocation > maxLocation) {
                    fullyVisibleItems.removeAt(fullyVisibleItems.lastIndex)
                }
                val firstItem = fullyVisibleItems.firstOrNull()
                if (firstItem != null && firstItem.offset < layoutInfo.viewportStartOffset) {
                    fullyVisibleItems.removeAt(0)
                }
                fullyVisibleItems.map { it.index }
            }
        }
    }.value
}

internal suspend fun LazyListState.scrollAndCentralizeItem(index: Int) {
    // Jumps to the top first so that layoutInfo describes the start of the list. An index in the
    // first half of the items visible there, for example under 5 when 10 are visible, is left
    // without further scrolling.
    this.scrollToItem(0, 0)
    val layoutVisibleSize = this.layoutInfo.visibleItemsInfo.size / 2
    if (index < layoutVisibleSize) {
        return
    }
    val visibleInfo = this.layoutInfo.visibleItemsInfo.find { it.index == index }
    if (visibleInfo == null) {
        this.scrollToItem(index, 0)
    }
    // If the item is still not laid out after the jump, the function returns without centering.
    val newVisibleInfo = this.layoutInfo.visibleItemsInfo.find { it.index == index } ?: return
    val centralizeOffset = this.layoutInfo.viewportEndOffset / 2
    // Measures from the item's center to half of viewportEndOffset: an offset of 800, a size of
    // 100 and an end of 1000 give 850 - 500 = 350 pixels forward.
    val distanceToCentralize = (newVisibleInfo.offset + newVisibleInfo.size / 2) - centralizeOffset
    this.scrollBy(distanceToCentralize.toFloat())
}

internal suspend fun LazyListState.animateScrollAndCentralizeItem(index: Int) {
    this.scrollToItem(0, 0)
    val layoutVisibleSize = this.layoutInfo.visibleItemsInfo.size / 2
    if (index < layoutVisibleSize) {
        return
    }
    val visibleInfo = this.layoutInfo.visibleItemsInfo.find { it.index == index }
    if (visibleInfo == null) {
        this.scrollToItem(index, 0)
    }
    val newVisibleInfo = this.layoutInfo.visibleItemsInfo.find { it.index == index } ?: return
    val centralizeOffset = this.layoutInfo.viewportEndOffset / 2
    val distanceToCentralize = (newVisibleInfo.offset + newVisibleInfo.size / 2) - centralizeOffset
    this.animateScrollBy(distanceToCentralize.toFloat())
}

/*
 * Turns each ScrollToInfo from the flow into an animated scroll of listState, with the offset
 * chosen by the event's alignment. Each scroll is launched as its own coroutine on coroutineScope,
 * so the next event can be taken while an earlier animation is still running.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.foundation.lazy.LazyListState
import com.privovio.publicfeature.feature.club.view.club.common.data.ScrollToInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.math.abs

suspend fun collectScrollToEvents(
    scrollToEvent: Flow<ScrollToInfo>,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
) {
    // Suspends until the flow completes. Each offset reads layoutInfo at the moment its event
    // arrives.
    scrollToEvent.collect { info ->
        when (info.alignment) {
            // Example: a viewport from 0 to 1200 px gives an offset of -600.
            ScrollToInfo.Alignment.CENTER -> {
                // Negative half of the viewport height, so the item lands in the middle
                val offset = -abs(
                    (listState.layoutInfo.viewportEndOffset - listState.layoutInfo.viewportStartOffset) / 2
                )
                coroutineScope.launch {
                    listState.animateToItemWithOffset(info, offset)
                }
            }
            // With that same viewport, the list scrolls to item index + 1 with an offset of -1200.
            ScrollToInfo.Alignment.BOTTOM -> {
                // Scroll the following item one viewport height down, so the target sits at the bottom
                val offset = -abs(
                    (listState.layoutInfo.viewportEndOffset - listState.layoutInfo.viewportStartOffset)
                )
                coroutineScope.launch {
                    listState.animateScrollToItem(
                        index = info.index + 1,
                        scrollOffset = offset
                    )
                }
            }
            // No offset is computed here; info is passed on whole.
            ScrollToInfo.Alignment.TOP -> {
                coroutineScope.launch {
                    listState.animateToItem(info)
                }
            }
        }
    }
}

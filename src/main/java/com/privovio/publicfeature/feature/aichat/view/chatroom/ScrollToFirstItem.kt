/*
 * Suspends while the list animates back to item 0, returning when the scroll finishes.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom

import androidx.compose.foundation.lazy.LazyListState

internal class ScrollToFirstItem(
    private val listState: LazyListState
) {

    suspend operator fun invoke() {
        listState.animateScrollToItem(index = 0)
    }
}

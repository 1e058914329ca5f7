/*
 * Jumps a scroll view to its current bottom without animation, suspending until the scroll is
 * applied.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom

import androidx.compose.foundation.ScrollState

private class ScrollToBottomSuspend(
    private val scrollState: ScrollState
) {
    suspend operator fun invoke() {
        val maxScroll = scrollState.maxValue
        scrollState.scrollTo(maxScroll)
    }
}

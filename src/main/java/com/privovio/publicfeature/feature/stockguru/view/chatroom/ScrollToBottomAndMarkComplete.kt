/*
 * Animates a scroll view to its bottom, then after a short pause sets a shared flag marking the
 * old-conversation scroll as finished.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private class ScrollToBottomAndMarkComplete(
    private val scrollState: ScrollState,
    private val scrollOldConversationComplete: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        // maxValue is read once before scrolling, so content that grows during the animation is
        // not followed.
        val maxScroll = scrollState.maxValue
        scrollState.animateScrollTo(maxScroll)
        // Observers see the flag only after the animation plus 300 ms.
        delay(300L)
        scrollOldConversationComplete.value = true
    }
}

/*
 * Suspends while animating the chat list back to its first item.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollChatRoomToTop(listState: LazyListState) {
    listState.animateScrollToItem(0)
}

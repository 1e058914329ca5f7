/*
 * Draws one conversation item in a lazy list. Once the item's message has finished, it tells the
 * caller that rendering is complete. For the item at index 0, it also writes the measured height
 * into a shared height state.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned

import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.status.RenderStatus
import com.privovio.publicfeature.feature.aichat.view.conversation.ConversationItemView
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction

internal class ConversationItemContent(
    private val items: List<AiChatConversationItem>,
    private val onAiChatUiAction: (AiChatUiAction) -> Unit,
    private val permissionType: AiChatPermissionType,
    private val lastContentHeight: MutableIntState,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val item = items[index]
        val isFirst = index == 0
        // Both success and error count as finished for rendering purposes.
        val isFinished = item.messageWorkingState is MessageWorkingState.Completed ||
                item.messageWorkingState is MessageWorkingState.Error
        // The effect runs only until the caller marks the item Completed, which ends it and
        // prevents repeated reports.
        if (isFinished && item.renderStatus != RenderStatus.Completed) {
            // Keying on id and working state restarts the effect if either changes, for example
            // Error becoming Completed.
            LaunchedEffect(item.id, item.messageWorkingState) {
                // Wait one frame before reporting the item as rendered
                withFrameNanos { }
                onAiChatUiAction(AiChatUiAction.RoomUiAction.CompleteRendering(item.id))
            }
        }
        ConversationItemView(
            item,
            permissionType,
            onAiChatUiAction, Modifier.fillMaxWidth()
                .then(
                    if (isFirst) {
                        // Fires after every layout pass, so the stored pixel height follows the
                        // item as it grows.
                        Modifier.onGloballyPositioned { layoutCoordinates ->
                            lastContentHeight.intValue = layoutCoordinates.size.height
                        }
                    } else Modifier
                )
        )
    }
}

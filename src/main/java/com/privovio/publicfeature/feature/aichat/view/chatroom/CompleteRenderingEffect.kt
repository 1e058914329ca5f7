/*
 * Suspends until the next frame, then reports that the conversation item finished rendering by
 * sending a CompleteRendering action with the item's id.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom

import androidx.compose.runtime.withFrameNanos
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItem
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction

internal class CompleteRenderingEffect(
    private val onAiChatUiAction: (AiChatUiAction) -> Unit,
    private val item: AiChatConversationItem
) {

    suspend operator fun invoke() {
        // Waiting a frame first lets the item be drawn before completion is reported.
        withFrameNanos(AwaitFrameCallback)
        onAiChatUiAction(
            AiChatUiAction.RoomUiAction.CompleteRendering(item.id)
        )
    }
}

package com.privovio.publicfeature.feature.aichat.model.conversation

import com.privovio.publicfeature.feature.aichat.model.status.RenderStatus

/**
 * Every field has a default, so AiChatConversationState() starts with no items and both working
 * and render status Idle.
 */
data class AiChatConversationState(
    val conversationItemList: List<AiChatConversationItem> = emptyList(),
    val conversationWorkingState: ConversationWorkingState = ConversationWorkingState.Idle,
    val entireRenderStatus: RenderStatus = RenderStatus.Idle,
) {
    sealed class ConversationWorkingState {
        data object Idle : ConversationWorkingState()

        data object Loading : ConversationWorkingState()

        data object Generating : ConversationWorkingState()

        data object Completed : ConversationWorkingState()
    }
}

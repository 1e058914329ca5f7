/*
 * Snapshot of one conversation: its item list, a working phase and an overall render status, all
 * starting empty or idle.
 */
package com.privovio.publicfeature.feature.aichat.model.conversation

import com.privovio.publicfeature.feature.aichat.model.status.RenderStatus

data class AiChatConversationState(
    val conversationItemList: List<AiChatConversationItem> = emptyList(),
    val conversationWorkingState: ConversationWorkingState = ConversationWorkingState.Idle,
    val entireRenderStatus: RenderStatus = RenderStatus.Idle,
) {
    /**
     * Four fixed phases, so a when over this sealed type needs no else branch.
     */
    sealed class ConversationWorkingState {
        data object Idle : ConversationWorkingState()

        data object Loading : ConversationWorkingState()

        data object Generating : ConversationWorkingState()

        data object Completed : ConversationWorkingState()
    }
}

val AiChatConversationState.ConversationWorkingState.isGenerating
    get() = this is AiChatConversationState.ConversationWorkingState.Generating

/**
 * Loading and Generating count as busy and Idle and Completed do not, while isGenerating is true
 * only for Generating.
 */
val AiChatConversationState.ConversationWorkingState.isBusy
    get() = this is AiChatConversationState.ConversationWorkingState.Loading ||
        this is AiChatConversationState.ConversationWorkingState.Generating

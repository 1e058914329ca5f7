@file:JvmName("AiChatConversationStateKt")

package com.privovio.publicfeature.feature.aichat.model.conversation

val AiChatConversationState.ConversationWorkingState.isGenerating
    get() = this is AiChatConversationState.ConversationWorkingState.Generating

/**
 * Busy means Loading or Generating, while isGenerating stays false during Loading.
 */
val AiChatConversationState.ConversationWorkingState.isBusy
    get() = this is AiChatConversationState.ConversationWorkingState.Loading ||
        this is AiChatConversationState.ConversationWorkingState.Generating

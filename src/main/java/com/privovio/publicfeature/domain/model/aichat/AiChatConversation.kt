package com.privovio.publicfeature.domain.model.aichat

import com.privovio.publicfeature.domain.model.aichat.message.AiChatMessage
import java.util.Calendar

/**
 * Represents a conversation containing the user input and the associated AI chat message.
 *
 * @property userInput The user's input.
 * @property message The associated AI chat message.
 * @property parseType The parsed message type of [message].
 * @property recordTime The timestamp of the conversation.
 */
data class AiChatConversation(
    val userInput: AiChatUserInput,
    val message: AiChatMessage,
    val parseType: AiChatParseMessageType,
    val recordTime: Calendar
)

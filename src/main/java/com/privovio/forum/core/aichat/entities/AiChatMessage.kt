package com.privovio.forum.core.aichat.entities

/**
 * Represents one message in an AI chat history.
 */
interface AiChatMessage {
    /** Unique message ID. */
    val id: String
    /** Parent chat ID. */
    val chatId: String
    /** Session ID this message belongs to. */
    val sessionId: String
    /** Message role. */
    val role: String
    /** Message content. */
    val content: String
    /** Message type. */
    val type: String
    /** Unusual message. */
    val unusualMessage: String
    /** Last update time. */
    val updatedTime: Long
}

package com.privovio.forum.core.aichat.entities

/**
 * Result returned after sending a chat message.
 */
interface SendMessageResult {
    /** Session ID. */
    val sessionId: String
    /** Chat ID. */
    val chatId: String
    /** ID of the sent message. */
    val messageId: String
}

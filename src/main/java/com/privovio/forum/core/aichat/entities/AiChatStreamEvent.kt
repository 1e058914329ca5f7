package com.privovio.forum.core.aichat.entities

/**
 * An SSE event from the AI chat generation stream.
 */
interface AiChatStreamEvent {
    /** Event type. */
    val type: String
    /** Event content. */
    val content: String
    /** Session ID of the generation. */
    val sessionId: String
}

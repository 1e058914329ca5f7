package com.privovio.forum.core.aichat.entities

/**
 * Paginated list of AI chat messages.
 */
interface AiChatMessages {
    /** Messages in this page. */
    val messages: List<AiChatMessage>
    /** Whether there are more messages to load. */
    val hasNext: Boolean
    /** Cursor for loading the next page. */
    val nextCursor: String
}

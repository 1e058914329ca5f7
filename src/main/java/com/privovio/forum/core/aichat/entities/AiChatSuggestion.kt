package com.privovio.forum.core.aichat.entities

/**
 * A suggested question for the user.
 */
interface AiChatSuggestion {
    /** Unique suggestion ID. */
    val id: String
    /** Suggestion question text. */
    val content: String
}

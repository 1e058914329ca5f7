package com.privovio.forum.core.aichat.entities

/**
 * Represents a single AI chat item.
 */
interface AiChat {
    /** Unique chat ID. */
    val id: String
    /** Chat name. */
    val name: String
    /** Chat type. */
    val type: String
    /** ID of the item this chat relates to. */
    val relatedId: String
    /** Whether this chat is pinned by the user. */
    val isPinned: Boolean
    /** Creation time. */
    val createdTime: Long
    /** Last update time. */
    val updatedTime: Long
    /** Most recent user question. */
    val lastUserQuestion: String
    /** Description of the conversation. */
    val description: String
}

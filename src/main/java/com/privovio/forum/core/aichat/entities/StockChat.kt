package com.privovio.forum.core.aichat.entities

/**
 * Represents a single stock-based AI chat item.
 */
interface StockChat {
    /** Unique chat ID. */
    val id: String
    /** Chat name. */
    val name: String
    /** Stock ID this chat belongs to. */
    val stockId: String
    /** Whether this chat is pinned by the user. */
    val isPinned: Boolean
    /** Creation time. */
    val createdTime: Long
    /** Last update time. */
    val updatedTime: Long
    /** Sentiment score. */
    val sentimentScore: Int
    /** Most recent user question. */
    val lastUserQuestion: String
    /** Description of the conversation. */
    val description: String
}

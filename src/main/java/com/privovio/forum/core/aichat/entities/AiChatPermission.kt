package com.privovio.forum.core.aichat.entities

/**
 * Permission and quota status for AI chat.
 */
interface AiChatPermission {
    /** Whether the current user has access. */
    val hasAccess: Boolean
    /** Remaining quota. */
    val remainingQuota: Int
    /** Maximum quota. */
    val maxQuota: Int
    /** Time when the quota resets. */
    val resetAt: Long
}

/*
 * Holds an access flag, the remaining and maximum quota, and a reset timestamp.
 */
package com.privovio.forum.core.repositories.aichat.dto

interface AiChatPermissionDTO {
    fun hasAccess(): Boolean
    fun remainingQuota(): Int
    fun maxQuota(): Int
    fun resetAt(): Long
}

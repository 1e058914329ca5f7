/*
 * Read-only contract for one AI chat entry, exposing its identity, pin state, timestamps and
 * summary text.
 */
package com.privovio.forum.core.repositories.aichat.dto

interface AiChatDTO {
    fun id(): String
    fun name(): String
    fun type(): String
    fun relatedId(): String
    fun isPinned(): Boolean
    fun createdTime(): Long
    fun updatedTime(): Long
    fun lastUserQuestion(): String
    fun description(): String
}

/*
 * Read-only contract for one chat message, giving its chat, session, role, content and update
 * time.
 */
package com.privovio.forum.core.repositories.aichat.dto

interface AiChatMessageDTO {
    fun id(): String
    fun chatId(): String
    fun sessionId(): String
    fun role(): String
    fun content(): String
    fun type(): String
    fun unusualMessage(): String
    fun updatedTime(): Long
}

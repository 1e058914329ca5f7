/*
 * Wraps the list of AI chat entries returned in one response.
 */
package com.privovio.forum.core.repositories.aichat.dto

interface AiChatsDTO {
    fun chats(): List<AiChatDTO>
}

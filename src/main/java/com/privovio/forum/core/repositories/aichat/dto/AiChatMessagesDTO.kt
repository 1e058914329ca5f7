/*
 * One page of chat messages, plus the cursor for the next page.
 */
package com.privovio.forum.core.repositories.aichat.dto

interface AiChatMessagesDTO {
    fun messages(): List<AiChatMessageDTO>
    fun hasNext(): Boolean
    fun nextCursor(): String
}

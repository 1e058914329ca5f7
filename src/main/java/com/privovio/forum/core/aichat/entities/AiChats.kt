package com.privovio.forum.core.aichat.entities

/**
 * List of AI chats for the current user.
 */
interface AiChats {
    /**
     * In DTOAiChats this list follows the DTO's chat order, one entry per DTO item.
     */
    val chats: List<AiChat>
}

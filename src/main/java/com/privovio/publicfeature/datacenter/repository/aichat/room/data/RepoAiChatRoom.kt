/*
 * Converts a chat-room list response entry into a repository room model, dropping entries that
 * have no chat id.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.room.data

import com.privovio.backend2.aichatservice.service.api.room.GetAiChatRoomsResponseBody

/**
 * 聊天室
 *
 * @param createTimeInMillis in milliseconds
 * @param modifyTimeInMillis in milliseconds
 */
data class RepoAiChatRoom(
    val chatId: String,
    val name: String,
    val createTimeInMillis: Long?,
    val modifyTimeInMillis: Long?,
    val isPinned: Boolean
) {
    companion object {
        internal fun GetAiChatRoomsResponseBody.toRepoChatRoom(): RepoAiChatRoom? {
            // Only chatId is required. A null name becomes an empty string, a null pin flag means
            // unpinned, and null timestamps stay null.
            return RepoAiChatRoom(
                chatId = chatId ?: return null,
                name = name ?: "",
                createTimeInMillis = createUnixTimeMs,
                modifyTimeInMillis = modifyUnixTimeMs,
                isPinned = isPinned ?: false
            )
        }
    }
}

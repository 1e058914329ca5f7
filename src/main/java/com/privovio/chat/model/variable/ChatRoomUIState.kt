/*
 * Models the chat room screen as loading, failed with a message, or loaded with announcements.
 */
package com.privovio.chat.model.variable

sealed class ChatRoomUIState {

    data class Success(val announcements: List<ChatAnnouncement> = listOf()) : ChatRoomUIState()

    data class Error(val message: String) : ChatRoomUIState()

    object Loading : ChatRoomUIState()

}

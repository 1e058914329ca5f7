/*
 * Defines a closed set of chat events: success cases carry the ids, names or message they concern,
 * and failure cases carry only a text reason. Because the class is sealed, a when over ChatEvent
 * can cover every case without an else branch.
 */
package com.privovio.forum.core.repositories.spaces.chat

import com.privovio.forum.core.articles.entities.ChatRoomMessage

sealed class ChatEvent {
    data class NewMessage(
        val chatRoomMessage: ChatRoomMessage
    ) : ChatEvent()

    data class LeaveRoomFailed(
        val reason: String
    ) : ChatEvent()

    data class PingPongException(
        val reason: String
    ) : ChatEvent()

    data class RetryConnectLimitException(
        val reason: String
    ) : ChatEvent()

    data class SendMessageTimeout(
        val reason: String
    ) : ChatEvent()

    data class CreateBoard(
        val boardName: String,
        val boardId: Long
    ) : ChatEvent()

    data class UpdateBoard(
        val boardName: String,
        val boardId: Long,
        val canReadRoles: List<Int>
    ) : ChatEvent()

    data class DeleteBoard(
        val boardId: Long
    ) : ChatEvent()

    data class JoinGroup(
        val boardId: Long
    ) : ChatEvent()

    data class LeaveGroup(
        val boardId: Long
    ) : ChatEvent()

    /**
     * Carries both the group id and its board id, unlike JoinGroup and LeaveGroup, which name only
     * the board.
     */
    data class DeleteGroup(
        val groupId: Long,
        val boardId: Long
    ) : ChatEvent()

    data class RoleUpdated(
        val groupId: Long,
        val roleIds: List<Int>
    ) : ChatEvent()

    data class KickMember(
        val boardId: Long,
        val reason: String
    ) : ChatEvent()

    /**
     * An object has one shared instance and no fields, so it is matched by type alone.
     */
    object EnterRoom : ChatEvent()

    data class EnterRoomFailed(
        val reason: String
    ) : ChatEvent()

    object LeaveRoom : ChatEvent()

    data class CreateMessageFailed(
        val reason: String
    ) : ChatEvent()

    /**
     * Names the message by board id and article id together, the same pair that DeletedMessage
     * uses.
     */
    data class UnsentMessage(
        val boardId: Long,
        val articleId: Long
    ) : ChatEvent()

    data class UnsentMessageFailed(
        val reason: String
    ) : ChatEvent()

    data class DeletedMessage(
        val boardId: Long,
        val articleId: Long
    ) : ChatEvent()

    data class DeletedMessageFailed(
        val reason: String
    ) : ChatEvent()
}

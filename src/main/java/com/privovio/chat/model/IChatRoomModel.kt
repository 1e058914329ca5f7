package com.privovio.chat.model

import android.net.Uri
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.ChatRoomInfo
import com.privovio.chat.view.chat.data.ChatMessageState

/**
 * One chat room as its page uses it: entering, the socket, history, sending and the members'
 * operations. Message lists are the whole room as shown, dividers included.
 */
interface IChatRoomModel {

    /** Enters the room: the member's role (joining when not a member yet) and its announcements. */
    suspend fun getChatRoomInfo(): Result<ChatRoomInfo>

    suspend fun connectWebSocket(chatRoomModelListener: ChatRoomModelListener)

    suspend fun disconnectWebSocket(reason: String?)

    suspend fun getHistoryMessageV2(
        userId: Long,
        count: Int,
        hasTimeLimit: Boolean,
        isFromLatestPage: Boolean
    ): Result<List<ChatMessage>>

    /** The messages between [start] and [end], on entering after being away. */
    suspend fun getUnreadMessage(userId: Long, start: Long, end: Long): Result<List<ChatMessage>>

    /** Sends on the socket; true when the socket took it. */
    suspend fun sendMessage(content: Content, userId: Long): Boolean

    suspend fun uploadImage(imageUri: Uri): Result<UploadImage>

    suspend fun getOGData(msiId: Long, urls: List<String>): Result<List<ChatMessage>>

    /** The rows with the replied message [destination] loaded, highlighted and to scroll to. */
    suspend fun focusOnReplyMessage(destination: Long, data: ChatMessage.ShowMessage): Result<ChatMessageState>

    suspend fun getOnlineUserCount(groupId: Long): Result<Long>

    suspend fun reportSomeone(groupId: Long, userId: Long, messageId: Long, reason: String): Result<Unit>

    suspend fun deleteMessage(groupId: Long, messageId: Long): Result<Unit>

    suspend fun addAnnouncement(id: Long): Result<Unit>

    /** Limits member [userId] in the room. */
    suspend fun addRoleTo(userId: Long): Result<Unit>

    suspend fun setIsNeedToShowUnRead(isNeed: Boolean)

    suspend fun recordLastReadInfo(lastReadId: Long, lastTimestamp: Long)

    /**
     * An uploaded image: where it is, its preview, and its size in pixels (width to height).
     */
    data class UploadImage(
        val imageUrl: String,
        val thumbnailUrl: String,
        val widthHeightPair: Pair<Int, Int>
    )
}

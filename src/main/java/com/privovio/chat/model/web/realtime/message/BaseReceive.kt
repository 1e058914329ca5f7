/*
 * Maps a realtime chat payload, whose JSON keys may be lowercase or capitalized, into one of two
 * local database records: a delivered LocalMessage or a pending LocalSend. Both converters return
 * null as soon as a field they need is missing. Both store content as a JSON string, made by
 * resolving it with asReal for the message type and serializing the result with the Gson passed
 * in.
 */
package com.privovio.chat.model.web.realtime.message

import com.privovio.chat.base.model.variable.TotalContent
import com.privovio.chat.model.localdb.hassend.LocalMessage
import com.privovio.chat.model.localdb.unsend.LocalSend
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class BaseReceive(
    @SerializedName(value = "id", alternate = ["Id"])
    val id: Long?,
    @SerializedName(value = "chatroomId", alternate = ["ChatroomId"])
    val chatroomId: Long?,
    @SerializedName(value = "senderId", alternate = ["SenderId"])
    val senderId: Long?,
    @SerializedName(value = "type", alternate = ["Type"])
    val type: String?,
    @SerializedName(value = "content", alternate = ["Content"])
    val content: TotalContent?,
    @SerializedName(value = "timestamp", alternate = ["Timestamp"])
    val timestamp: Long?,
    @SerializedName(value = "state")
    val state: Int?
) {
    /**
     * Needs id, chatroomId, type, content, senderId and timestamp, ignores state, and marks the
     * record hasSend = true; for example, a payload without "timestamp" gives null.
     */
    fun parseToLocalMessage(gson: Gson): LocalMessage? {
        val targetId = this.id ?: return null
        val targetChatroomId = this.chatroomId ?: return null
        val targetType = this.type ?: return null
        // If asReal resolves the content to null, the whole conversion returns null as well.
        val targetContent = this.content?.asReal(
            type = targetType
        )?.let {
            gson.toJson(it)
        } ?: return null
        val targetSenderId = this.senderId ?: return null
        val targetTimestamp = this.timestamp ?: return null

        return LocalMessage(
            id = targetId,
            chatroomId = targetChatroomId,
            type = targetType,
            content = targetContent,
            senderId = targetSenderId,
            timestamp = targetTimestamp,
            hasSend = true
        )
    }

    /**
     * Needs state but not id. Unlike parseToLocalMessage, this passes type to asReal before its
     * own null check, so asReal can get a null type.
     */
    fun parseToLocalSend(gson: Gson): LocalSend? {
        val targetState = this.state ?: return null
        val targetChatroomId = this.chatroomId ?: return null
        val targetSenderId = this.senderId ?: return null
        val targetContent = this.content?.asReal(
            type = this.type
        )?.let {
            gson.toJson(it)
        } ?: return null
        val targetType = this.type ?: return null
        val targetTimestamp = this.timestamp ?: return null

        return LocalSend(
            state = targetState,
            chatroomId = targetChatroomId,
            senderId = targetSenderId,
            content = targetContent,
            type = targetType,
            timestamp = targetTimestamp
        )
    }
}

/*
 * Holds an outgoing chat message and turns it into a LocalSend record for local storage.
 */
package com.privovio.chat.model.web.realtime.message

import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.model.localdb.unsend.LocalSend
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Locale

data class BaseSend(
    @SerializedName("chatroomId")
    val chatroomId: Long,
    @SerializedName("content")
    val content: Content,
    @SerializedName("type")
    val type: String,
    @SerializedName("state")
    val state: Int
) {
    /**
     * Uses the given memberId as the sender and stores content as Gson JSON. The timestamp is the
     * current epoch time in milliseconds, which does not depend on the Calendar's locale.
     */
    fun parseToLocalSend(gson: Gson, memberId: Long): LocalSend {
        return LocalSend(
            state = state,
            chatroomId = chatroomId,
            senderId = memberId,
            content = gson.toJson(content),
            type = type,
            timestamp = Calendar.getInstance(Locale.TAIWAN).timeInMillis
        )
    }
}

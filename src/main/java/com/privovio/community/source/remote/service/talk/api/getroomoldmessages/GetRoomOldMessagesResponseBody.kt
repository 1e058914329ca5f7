/*
 * Reads the Messages array, whose entries may be null, along with the response code and message.
 */
package com.privovio.community.source.remote.service.talk.api.getroomoldmessages

import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName
import com.privovio.community.source.remote.service.talk.api.Message

/**
 * The messages of a room before a given one.
 */
data class GetRoomOldMessagesResponseBody(
    @SerializedName("Messages")
    val messages: List<Message?>?,
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
) : IWithError<GetRoomOldMessages> {
    /**
     * filterNotNull drops null entries but keeps the order, so [a, null, b] becomes [a, b]. A
     * missing list stays null.
     */
    override fun toRealResponse(): GetRoomOldMessages = GetRoomOldMessages(messages = messages?.filterNotNull())
}

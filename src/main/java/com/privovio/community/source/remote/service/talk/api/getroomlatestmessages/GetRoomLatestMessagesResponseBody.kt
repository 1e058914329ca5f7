/*
 * Parses the room-polling response with Gson and turns it, through toRealResponse, into the
 * GetRoomLatestMessages type that IWithError names as its result. Each nested room is copied field
 * by field, keeping order and count.
 */
package com.privovio.community.source.remote.service.talk.api.getroomlatestmessages

import com.privovio.backend2.base.model.response.error.IWithError
import com.privovio.community.source.remote.service.talk.api.Message
import com.google.gson.annotations.SerializedName

data class GetRoomLatestMessagesResponseBody(
    @SerializedName("IsStopPolling")
    val isStopPolling: Boolean?,
    @SerializedName("RoomInfos")
    val roomInfos: List<RoomInfo?>?,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
) : IWithError<GetRoomLatestMessages> {
    /**
     * One room's state from the RoomInfos array; a field stays null when its key is absent.
     */
    data class RoomInfo(
        @SerializedName("RoomId")
        val roomId: Int?,
        @SerializedName("StatusCode")
        val statusCode: Int?,
        @SerializedName("NotificationType")
        val notificationType: Int?,
        @SerializedName("ResponseCode")
        val responseCode: Int?,
        @SerializedName("OnlineMemberCount")
        val onlineMemberCount: Int?,
        @SerializedName("UnReadMessages")
        val unReadMessages: List<Message>?
    )

    override fun toRealResponse(): GetRoomLatestMessages {
        /**
         * A null list stays null, and a null element is not dropped but becomes a RoomInfo with
         * every field null, so [null, room] yields two entries.
         */
        val realRoomInfo = roomInfos?.map {
            GetRoomLatestMessages.RoomInfo(
                roomId = it?.roomId,
                statusCode = it?.statusCode,
                notificationType = it?.notificationType,
                responseCode = it?.responseCode,
                onlineMemberCount = it?.onlineMemberCount,
                unReadMessages = it?.unReadMessages
            )
        }
        /**
         * Only isStopPolling, the mapped rooms and isSuccess are passed on here.
         */
        return GetRoomLatestMessages(
            isStopPolling = isStopPolling,
            roomInfos = realRoomInfo,
            isSuccess = isSuccess
        )
    }
}

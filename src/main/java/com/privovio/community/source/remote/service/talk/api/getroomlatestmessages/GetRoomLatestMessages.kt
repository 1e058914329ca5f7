package com.privovio.community.source.remote.service.talk.api.getroomlatestmessages

import com.privovio.community.source.remote.service.talk.api.Message

/**
 * The new messages of the rooms polled, and whether to stop polling.
 */
data class GetRoomLatestMessages(
    val isStopPolling: Boolean?,
    val roomInfos: List<RoomInfo>?,
    val isSuccess: Boolean?
) {
    data class RoomInfo(
        val roomId: Int?,
        val statusCode: Int?,
        val notificationType: Int?,
        val responseCode: Int?,
        val onlineMemberCount: Int?,
        val unReadMessages: List<Message>?
    )
}

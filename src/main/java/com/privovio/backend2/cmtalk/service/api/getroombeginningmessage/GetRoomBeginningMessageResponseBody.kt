package com.privovio.backend2.cmtalk.service.api.getroombeginningmessage

import com.google.gson.annotations.SerializedName

/**
 * 進入聊天室時的話題資訊
 */
data class GetRoomBeginningMessageResponseBody(
    @SerializedName("Description") val description: String?,
    @SerializedName("LiveUrl") val liveUrl: String?,
    @SerializedName("RoomType") val roomType: Int?,
    @SerializedName("MemberCount") val memberCount: Int?,
    @SerializedName("OnlineMemberCount") val onlineMemberCount: Int?
)

package com.privovio.backend2.chat.service.api.chatroomsetting.response

import com.google.gson.annotations.SerializedName

/**
 * A room's setting as the server keeps it.
 */
data class ChatRoomSetting(
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("announcements")
    val announcements: List<Announcement>?
)

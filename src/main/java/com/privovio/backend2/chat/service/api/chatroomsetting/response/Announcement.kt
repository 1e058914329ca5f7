package com.privovio.backend2.chat.service.api.chatroomsetting.response

import com.google.gson.annotations.SerializedName

/**
 * A message of the room shown as an announcement, and when it was made one.
 */
data class Announcement(
    @SerializedName("messageId")
    val messageId: Long,
    @SerializedName("createTime")
    val createTime: Long
)

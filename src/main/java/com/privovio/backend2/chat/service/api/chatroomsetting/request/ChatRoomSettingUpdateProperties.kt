/*
 * Holds chat room settings to change, under Gson-named fields.
 */
package com.privovio.backend2.chat.service.api.chatroomsetting.request

import com.privovio.backend2.chat.service.api.chatroomsetting.response.Announcement
import com.google.gson.annotations.SerializedName

data class ChatRoomSettingUpdateProperties(
    @SerializedName(value = "name")
    val name: String? = null,
    @SerializedName(value = "description")
    val description: String? = null,
    @SerializedName(value = "announcements")
    val announcements: List<Announcement>? = null
)

/*
 * Request body carrying the new name of an AI chat room.
 */
package com.privovio.backend2.aichatservice.service.api.room

import com.google.gson.annotations.SerializedName

data class RenameAiChatRoomRequestBody(
    @SerializedName("name")
    val name: String
)

/*
 * Request body carrying the name of a new AI chat room.
 */
package com.privovio.backend2.aichatservice.service.api.room

import com.google.gson.annotations.SerializedName

data class CreateAiChatRoomRequestBody(
    @SerializedName("name")
    val name: String
)

/*
 * Holds one nullable chat ID string, read from the JSON key chatId.
 */
package com.privovio.backend2.aichatservice.service.api.room

import com.google.gson.annotations.SerializedName

data class CreateAiChatRoomResponseBody(
    @SerializedName("chatId")
    val chatId: String?
)

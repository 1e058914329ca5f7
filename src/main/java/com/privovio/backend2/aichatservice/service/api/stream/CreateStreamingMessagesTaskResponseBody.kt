/*
 * Gson-mapped body holding a single nullable chatId, read from JSON key chatId.
 */
package com.privovio.backend2.aichatservice.service.api.stream

import com.google.gson.annotations.SerializedName

data class CreateStreamingMessagesTaskResponseBody(
    @SerializedName("chatId") val chatId: String?
)

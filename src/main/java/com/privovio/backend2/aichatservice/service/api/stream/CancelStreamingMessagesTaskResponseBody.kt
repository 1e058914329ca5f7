/*
 * Holds the nullable chat ID that Gson reads from the chatId key.
 */
package com.privovio.backend2.aichatservice.service.api.stream

import com.google.gson.annotations.SerializedName

data class CancelStreamingMessagesTaskResponseBody(
    @SerializedName("chatId")
    val chatId: String?
)

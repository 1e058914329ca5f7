/*
 * Gson decodes a chat's generation status into these fields by their SerializedName keys; each is
 * nullable, so absent keys leave null.
 */
package com.privovio.backend2.forumocean.service.api.aichat.chat

import com.google.gson.annotations.SerializedName

data class GenerationStatusResponseBody(
    @SerializedName("chatId")
    val chatId: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("answer")
    val answer: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("unusualMessage")
    val unusualMessage: String?
)

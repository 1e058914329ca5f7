/*
 * One chat message parsed from JSON by Gson, with its text, role, type, update time and any
 * attachments.
 */
package com.privovio.backend2.aichatservice.service.api.message

import com.privovio.backend2.aichatservice.service.api.stream.Attachment
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson leaves keys missing from the JSON as null instead of
 * failing.
 */
data class AiChatMessageResponseBody(
    @SerializedName("id")
    val id: String?,
    @SerializedName("role")
    val role: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("updateUnixTimeMs")
    val updateUnixTimeMs: Long?,
    @SerializedName("unusualMessage")
    val unusualMessage: String?,
    @SerializedName("attachments")
    val attachments: List<Attachment>?,
)

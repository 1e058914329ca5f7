/*
 * Gson-mapped body for creating a scheduled stream, with its start time in Unix epoch
 * milliseconds.
 */
package com.privovio.backend2.agora.service.api.createStreaming

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers that omit streamType send "Audio" in the JSON.
 */
data class CreateStreamingRequestBody(
    @SerializedName("title")
    val title: String,
    @SerializedName("scheduledStartUnixTimeMs")
    val scheduledStartUnixTimeMs: Long,
    @SerializedName("isVipOnly")
    val isVipOnly: Boolean,
    @SerializedName("streamType")
    val streamType: String = "Audio"
)

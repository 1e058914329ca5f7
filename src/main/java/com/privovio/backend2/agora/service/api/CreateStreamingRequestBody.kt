/*
 * Request body for creating a stream, with the scheduled start given as Unix epoch milliseconds.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * If the caller leaves streamType out, it falls back to StreamType.AUDIO.
 */
data class CreateStreamingRequestBody(
    @SerializedName("title")
    val title: String,
    @SerializedName("scheduledStartUnixTimeMs")
    val scheduledStartUnixTimeMs: Long,
    @SerializedName("isVipOnly")
    val isVipOnly: Boolean,
    @SerializedName("streamType")
    val streamType: StreamType = StreamType.AUDIO
)

/*
 * Gson-mapped description of a live stream: Agora connection data, playback sources, the host, the
 * publishers, and then status, start time and publisher and subscriber counts.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * agora, host and startUnixTimeMs are nullable; playbackSources takes an empty list when built in
 * Kotlin without it, while publishers has no default.
 */
data class StreamingInfo(
    @SerializedName("agora")
    val agora: AgoraStreamingInfo?,
    @SerializedName("playbackSources")
    val playbackSources: List<PlaybackSource> = emptyList(),
    @SerializedName("host")
    val host: StreamingUserInfo?,
    @SerializedName("publishers")
    val publishers: List<StreamingUserInfo>,
    @SerializedName("status")
    val status: String,
    @SerializedName("startUnixTimeMs")
    val startUnixTimeMs: Long?,
    @SerializedName("publisherCount")
    val publisherCount: Int,
    @SerializedName("subscriberCount")
    val subscriberCount: Int
)

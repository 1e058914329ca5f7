/*
 * Server reply to stream creation: it echoes the request fields and adds the stream ID, status,
 * host, publishers and audience counts.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * Unlike the request, streamType arrives as a plain String, not StreamType. Callers must
 * null-check agora, host and startUnixTimeMs. The empty-list default for publishers applies only
 * when the object is built directly in Kotlin.
 */
data class CreateStreamingResponseBody(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("scheduledStartUnixTimeMs")
    val scheduledStartUnixTimeMs: Long,
    @SerializedName("isVipOnly")
    val isVipOnly: Boolean,
    @SerializedName("isNeedPush")
    val isNeedPush: Boolean,
    @SerializedName("status")
    val status: StreamingStatus,
    @SerializedName("streamType")
    val streamType: String,
    @SerializedName("agora")
    val agora: AgoraStreamingInfo?,
    @SerializedName("host")
    val host: StreamingUserInfo?,
    @SerializedName("startUnixTimeMs")
    val startUnixTimeMs: Long?,
    @SerializedName("publishers")
    val publishers: List<StreamingUserInfo> = listOf(),
    @SerializedName("publisherCount")
    val publisherCount: Int,
    @SerializedName("subscriberCount")
    val subscriberCount: Int
)

/*
 * Describes a newly created stream as the server returns it, decoded by Gson: its schedule and
 * status, Agora connection details, the people involved as author, host, publishers and managers,
 * audience counts and playback sources. Times are Unix epoch milliseconds, and nullable fields may
 * be absent from the JSON.
 */
package com.privovio.backend2.agora.service.api.createStreaming

import com.privovio.backend2.agora.service.api.AgoraStreamingInfo
import com.privovio.backend2.agora.service.api.PlaybackSource
import com.privovio.backend2.agora.service.api.StreamingUserInfo
import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without running its constructor, so the list defaults apply only when it
 * is created in Kotlin; a JSON reply lacking publishers leaves that field null.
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
    val status: String,
    @SerializedName("streamType")
    val streamType: String,
    @SerializedName("agora")
    val agora: AgoraStreamingInfo,
    @SerializedName("author")
    val author: StreamingUserInfo,
    @SerializedName("host")
    val host: StreamingUserInfo,
    @SerializedName("startUnixTimeMs")
    val startUnixTimeMs: Long?,
    @SerializedName("publishers")
    val publishers: List<StreamingUserInfo> = listOf(),
    @SerializedName("publisherCount")
    val publisherCount: Int,
    @SerializedName("subscriberCount")
    val subscriberCount: Int,
    @SerializedName("managers")
    val managers: List<StreamingUserInfo>? = listOf(),
    @SerializedName("vipSwitchedAtUnixTimeMs")
    val vipSwitchedAtUnixTimeMs: Long?,
    @SerializedName("playbackSources")
    val playbackSources: List<PlaybackSource>?,
    @SerializedName("botUids")
    val botUids: List<Long>? = null
)

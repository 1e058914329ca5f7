/*
 * Describes one live stream as a JSON model whose property names come from Gson's SerializedName
 * keys. It covers the stream's schedule and status, VIP and push flags, Agora info and host, and
 * the lists of publishers, managers, playback sources and bot uids.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * The author, startUnixTimeMs, vipSwitchedAtUnixTimeMs and playbackSources properties may be null.
 * When the class is built from Kotlin without those arguments, streamType defaults to "Video",
 * publishers and managers default to an empty list, and botUids defaults to null.
 */
data class GetStreamingResponseBody(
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
    val streamType: String = "Video",
    @SerializedName("agora")
    val agora: AgoraStreamingInfo,
    @SerializedName("author")
    val author: StreamingUserInfo?,
    @SerializedName("host")
    val host: StreamingUserInfo,
    //直播開始的時間。
    @SerializedName("startUnixTimeMs")
    val startUnixTimeMs: Long?,
    @SerializedName("publishers")
    val publishers: List<StreamingUserInfo> = listOf(),
    //正在視訊連線的 user 數量
    @SerializedName("publisherCount")
    val publisherCount: Int,
    @SerializedName("subscriberCount")
    val subscriberCount: Int,
    //管理者的列表。
    @SerializedName("managers")
    val managers: List<StreamingUserInfo>? = listOf(),
    @SerializedName("vipSwitchedAtUnixTimeMs")
    val vipSwitchedAtUnixTimeMs: Long?,
    @SerializedName("playbackSources")
    val playbackSources: List<PlaybackSource>?,
    @SerializedName("botUids")
    val botUids: List<Long>? = null
)

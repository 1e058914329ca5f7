/*
 * Holds one stream's record as Gson reads or writes it, with each property bound to the JSON key
 * in its @SerializedName. Author, host, publisher and manager entries all reuse StreamingUserInfo,
 * while Agora details and playback sources have their own types.
 */
package com.privovio.backend2.agora.service.api

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin constructor fills in the defaults for isNeedPush, streamType, publishers, managers
 * and botUids when callers omit them. Nothing here keeps publisherCount equal to the size of the
 * publishers list.
 */
data class StreamingItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("scheduledStartUnixTimeMs")
    val scheduledStartUnixTimeMs: Long,
    @SerializedName("isVipOnly")
    val isVipOnly: Boolean,
    @SerializedName("isNeedPush")
    val isNeedPush: Boolean = false,
    @SerializedName("status")
    val status: String,
    @SerializedName("streamType")
    val streamType: String = "Video",
    @SerializedName("agora")
    val agora: AgoraStreamingInfo?,
    @SerializedName("author")
    val author: StreamingUserInfo?,
    @SerializedName("host")
    val host: StreamingUserInfo?,
    @SerializedName("startUnixTimeMs")
    val startUnixTimeMs: Long?,
    @SerializedName("publishers")
    val publishers: List<StreamingUserInfo> = emptyList(),
    @SerializedName("publisherCount")
    val publisherCount: Int,
    @SerializedName("subscriberCount")
    val subscriberCount: Int,
    @SerializedName("managers")
    val managers: List<StreamingUserInfo>? = emptyList(),
    @SerializedName("vipSwitchedAtUnixTimeMs")
    val vipSwitchedAtUnixTimeMs: Long?,
    @SerializedName("playbackSources")
    val playbackSources: List<PlaybackSource>?,
    @SerializedName("botUids")
    val botUids: List<Long>? = null,
)

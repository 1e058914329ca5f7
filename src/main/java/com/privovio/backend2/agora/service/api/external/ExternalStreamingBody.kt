/*
 * Describes one stream as Gson reads it from JSON, nesting member, channel, playback and download
 * records under their keys.
 */
package com.privovio.backend2.agora.service.api.external

import com.privovio.backend2.agora.service.api.PlaybackSource
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle absent keys; speakerCount and audienceCount are
 * stored apart from the speakers list and nothing checks them against its size.
 */
data class ExternalStreamingBody(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("author") val author: ExternalMemberInfo?,
    @SerializedName("host") val host: ExternalMemberInfo?,
    @SerializedName("status") val status: String?,
    @SerializedName("speakerCount") val speakerCount: Int?,
    @SerializedName("audienceCount") val audienceCount: Int?,
    @SerializedName("streamType") val streamType: String?,
    @SerializedName("speakers") val speakers: List<ExternalMemberInfo>?,
    @SerializedName("agora") val agora: ExternalAgoraInfo?,
    @SerializedName("playbackSources") val playbackSources: List<PlaybackSource>?,
    @SerializedName("download") val download: DownloadInfo?,
    @SerializedName("botUids") val botUids: List<Int>?,
)

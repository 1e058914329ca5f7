package com.privovio.backend2.streamingmedia.service.api

import com.privovio.backend2.streamingmedia.service.api.video.VideoResponseBody
import com.google.gson.annotations.SerializedName

/**
 * 播放清單: its id and the videos of this round.
 */
data class GetVideoPlayListResponseBody(
    @SerializedName("playlistId")
    val playlistId: String?,
    @SerializedName("videos")
    val videos: List<VideoResponseBody.Video>?
)

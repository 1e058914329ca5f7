package com.privovio.backend2.streamingmedia.service.api.podcast

import com.google.gson.annotations.SerializedName

/**
 * The member's last playing position of an episode.
 */
data class PlayingRecordResponseBody(
    @SerializedName("episodeId")
    val episodeId: Long?,
    @SerializedName("playingAt")
    val playingAt: Long?,
    @SerializedName("seconds")
    val seconds: Long?
)

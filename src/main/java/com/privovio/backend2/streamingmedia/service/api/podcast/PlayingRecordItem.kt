package com.privovio.backend2.streamingmedia.service.api.podcast

import com.google.gson.annotations.SerializedName

/**
 * 一筆播放紀錄: where ([seconds]) an episode was when ([playingAt], Unix seconds).
 */
data class PlayingRecordItem(
    @SerializedName("episodeId")
    val episodeId: Long,
    @SerializedName("playingAt")
    val playingAt: Long,
    @SerializedName("seconds")
    val seconds: Long
)

package com.privovio.backend2.financialmedia.service.api.youtubeshortvideo

import com.privovio.backend2.financialmedia.service.api.youtubelivevideo.YoutubeLiveVideo
import com.google.gson.annotations.SerializedName

/**
 * 短影片輪播: one page of a channel's short videos (same shape as the live video page).
 */
data class GetYoutubeShortVideoResponseBody(
    @SerializedName(value = "pageToken")
    val pageToken: String?,
    @SerializedName(value = "videoList")
    val videoList: List<YoutubeLiveVideo>?
)

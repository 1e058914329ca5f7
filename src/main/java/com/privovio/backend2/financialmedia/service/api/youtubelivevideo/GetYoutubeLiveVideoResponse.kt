package com.privovio.backend2.financialmedia.service.api.youtubelivevideo

import com.google.gson.annotations.SerializedName

/**
 * 取得youtube直播影片回應
 */
data class GetYoutubeLiveVideoResponse(
    @SerializedName(value = "pageToken")
    val pageToken: String?,
    @SerializedName(value = "videoList")
    val videoList: List<YoutubeLiveVideo>?
)

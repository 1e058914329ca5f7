package com.privovio.backend2.cmtalk.service.api

import com.google.gson.annotations.SerializedName

/**
 * 一則影音; createTime is in seconds.
 */
data class MediaInfo(
    @SerializedName(value = "MediaId", alternate = ["mediaId"])
    val mediaId: Int?,
    @SerializedName(value = "Title", alternate = ["title"])
    val title: String?,
    @SerializedName(value = "Subtitle", alternate = ["subtitle"])
    val subtitle: String?,
    @SerializedName(value = "CreateTime", alternate = ["createTime"])
    val createTime: Long?,
    @SerializedName(value = "Url", alternate = ["url"])
    val url: String?,
    @SerializedName(value = "ThumbnailUrl", alternate = ["thumbnailUrl"])
    val thumbnailUrl: String?,
    @SerializedName(value = "ViewCount", alternate = ["viewCount"])
    val viewCount: Int?,
    @SerializedName(value = "Duration", alternate = ["duration"])
    val duration: String?
)

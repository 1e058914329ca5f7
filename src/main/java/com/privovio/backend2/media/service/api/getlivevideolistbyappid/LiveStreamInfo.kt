package com.privovio.backend2.media.service.api.getlivevideolistbyappid

import com.google.gson.annotations.SerializedName

/** A live stream of the app; times are in seconds. */
data class LiveStreamInfo(
    @SerializedName("Id") val id: Long? = null,
    @SerializedName("Title") val title: String? = null,
    @SerializedName("PreviewImageUrl") val previewImageUrl: String? = null,
    @SerializedName("StartTime") val startTime: Long? = null
)

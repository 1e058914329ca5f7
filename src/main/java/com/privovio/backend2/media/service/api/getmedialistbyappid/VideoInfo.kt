package com.privovio.backend2.media.service.api.getmedialistbyappid

import com.google.gson.annotations.SerializedName

/**
 * A video of the app's media list; times are in seconds.
 */
data class VideoInfo(
    @SerializedName("Id") val id: Long? = null,
    @SerializedName("Title") val title: String? = null,
    @SerializedName("Subtitle") val subtitle: String? = null,
    @SerializedName("PreviewImageUrl") val previewImageUrl: String? = null,
    @SerializedName("StartTime") val startTime: Long? = null,
    @SerializedName("ReleaseTimeMills") val releaseTimeMills: Long? = null,
    @SerializedName("ExpireTime") val expireTime: Long? = null,
    @SerializedName("AuthorName") val authorName: String? = null,
    @SerializedName("ViewCount") val viewCount: Int? = null,
    @SerializedName("IsVIP") val isVIP: Boolean? = null,
    @SerializedName("HasAuth") val hasAuth: Boolean? = null,
    @SerializedName("Price") val price: Double? = null
)

package com.privovio.backend2.media.service.api.getmediainfo

import com.google.gson.annotations.SerializedName

/**
 * A video, its price and whether the member may watch it.
 */
data class MediaInfo(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("previewImageUrl")
    val previewImageUrl: String?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("hasAuth")
    val hasAuth: Boolean?
)

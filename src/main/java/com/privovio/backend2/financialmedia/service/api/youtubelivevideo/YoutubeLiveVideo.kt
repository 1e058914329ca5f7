/*
 * Maps one live video entry from JSON through Gson, where the keys "id" and "thumbnails" become
 * videoId and thumbnailUrl. Every field is nullable, so keys missing from the JSON stay null. The
 * nested types model the thumbnails object as one optional entry per size key.
 */
package com.privovio.backend2.financialmedia.service.api.youtubelivevideo

import com.google.gson.annotations.SerializedName

/**
 * Youtube直播影片
 */
data class YoutubeLiveVideo(
    @SerializedName(value = "id")
    val videoId: String?,
    @SerializedName(value = "title")
    val title: String?,
    @SerializedName(value = "description")
    val description: String?,
    @SerializedName(value = "thumbnails")
    val thumbnailUrl: ThumbNails?,
    @SerializedName(value = "publishedAt")
    val publishedAt: Long?,
    @SerializedName(value = "durations")
    val durations: String?
) {
    /**
     * Each size key holds its own ThumbnailDetail, and a size absent from the JSON stays null.
     */
    data class ThumbNails(
        @SerializedName(value = "default")
        val default: ThumbnailDetail?,
        @SerializedName(value = "medium")
        val medium: ThumbnailDetail?,
        @SerializedName(value = "high")
        val high: ThumbnailDetail?,
        @SerializedName(value = "standard")
        val standard: ThumbnailDetail?,
        @SerializedName(value = "maxres")
        val maxres: ThumbnailDetail?
    )

    /**
     * Width and height are Int?, so missing dimensions stay null rather than zero.
     */
    data class ThumbnailDetail(
        @SerializedName(value = "url")
        val url: String?,
        @SerializedName(value = "width")
        val width: Int?,
        @SerializedName(value = "height")
        val height: Int?
    )
}

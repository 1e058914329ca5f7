package com.privovio.backend2.streamingmedia.service.api.podcast

import com.privovio.backend2.streamingmedia.service.api.category.Category
import com.google.gson.annotations.SerializedName

/**
 * 一集 podcast; pubDate in Unix seconds, seconds = its length.
 */
data class PodcastEpisodeResponseBody(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("audioUrl")
    val audioUrl: String?,
    @SerializedName("pubDate")
    val pubDate: Long?,
    @SerializedName("seconds")
    val seconds: Long?,
    @SerializedName("views")
    val views: Long?,
    @SerializedName("podcast")
    val podcast: PodcastResponseBody?,
    @SerializedName("categories")
    val categories: List<Category>?,
    @SerializedName("playingRecord")
    val playingRecord: PlayingRecordResponseBody?
)

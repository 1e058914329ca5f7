/*
 * Gson shape of the video recommendation reply: two nullable lists of Video. Video is reused
 * elsewhere: GetVideoPlayListResponseBody lists it, and YoutubeVideo is an alias for it. Changing
 * its fields therefore changes how those replies are read too. Each Video embeds its channel and
 * its categories.
 */
package com.privovio.backend2.streamingmedia.service.api.video

import com.privovio.backend2.streamingmedia.service.api.category.Category
import com.google.gson.annotations.SerializedName

/**
 * 影片推薦: today's videos and the others.
 */
data class VideoResponseBody(
    @SerializedName("todayVideos")
    val todayVideos: List<Video>?,
    @SerializedName("moreVideos")
    val moreVideos: List<Video>?
) {
    /**
     * One video; pubDate in Unix seconds, seconds = its length.
     */
    data class Video(
        @SerializedName("title")
        val title: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("youtubeVideoId")
        val youtubeVideoId: String?,
        @SerializedName("thumbNail")
        val thumbNail: String?,
        @SerializedName("pubDate")
        val pubDate: Long?,
        @SerializedName("seconds")
        val seconds: Long?,
        @SerializedName("views")
        val views: Long?,
        @SerializedName("videoChannel")
        val videoChannel: VideoChannel?,
        @SerializedName("categories")
        val categories: List<Category>?
    ) {
        /**
         * This is a separate type from ChannelResponseBody. It has the same first five fields but
         * no categories list.
         */
        data class VideoChannel(
            @SerializedName("id")
            val id: String?,
            @SerializedName("name")
            val name: String?,
            @SerializedName("description")
            val description: String?,
            @SerializedName("thumbNail")
            val thumbNail: String?,
            @SerializedName("isFollowed")
            val isFollowed: Boolean?
        )
    }
}

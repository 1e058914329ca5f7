package com.privovio.backend2.streamingmedia.service.api.podcast

import com.google.gson.annotations.SerializedName

/**
 *
 * @param trackId 頻道 ID
 * @param trackName 頻道名稱
 * @param artistName 頻道擁有者
 * @param description 頻道簡介
 * @param pubDate 最新發布日期
 * @param imageUrl 圖片網址
 * @param followerCount 追蹤次數
 * @param isFollowed 是否有追蹤此頻道
 */
data class PodcastResponseBody(
    @SerializedName("artistName")
    val artistName: String?,

    @SerializedName("imageUrl")
    val imageUrl: String?,

    @SerializedName("trackId")
    val trackId: Long?,

    @SerializedName("trackName")
    val trackName: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("pubDate")
    val pubDate: Long?,

    @SerializedName("followerCount")
    val followerCount: Long?,

    @SerializedName("isFollowed")
    val isFollowed: Boolean?
)

/*
 * Describes one podcast channel together with all its episodes, deserialized by Gson from JSON
 * whose keys match the @SerializedName names. Every field is nullable, so an absent key leaves
 * that field null and callers must check before use.
 */
package com.privovio.backend2.streamingmedia.service.api.podcast

import com.google.gson.annotations.SerializedName

/**
 * Carries the same channel fields as PodcastResponseBody, plus the episodes list that holds
 * PodcastEpisodeResponseBody items.
 */
data class PodcasterResponseBody(
    /**
     * 所有 Podcast 影音
     */
    @SerializedName("episodes")
    val episodes: List<PodcastEpisodeResponseBody>?,

    /**
     * 頻道 ID
     */
    @SerializedName("trackId")
    val trackId: Long?,

    /**
     * 頻道名稱
     */
    @SerializedName("trackName")
    val trackName: String?,

    /**
     * 圖片網址
     */
    @SerializedName("imageUrl")
    val imageUrl: String?,

    /**
     * 頻道擁有者
     */
    @SerializedName("artistName")
    val artistName: String?,

    /**
     * 頻道簡介
     */
    @SerializedName("description")
    val description: String?,

    /**
     * 最新發布日期
     */
    @SerializedName("pubDate")
    val pubDate: Long?,

    /**
     * 追蹤次數
     */
    @SerializedName("followerCount")
    val followerCount: Long?,

    /**
     * 是否有追蹤此頻道
     */
    @SerializedName("isFollowed")
    val isFollowed: Boolean?
)

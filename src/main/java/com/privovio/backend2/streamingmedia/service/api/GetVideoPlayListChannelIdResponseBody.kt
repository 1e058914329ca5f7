/*
 * Holds a Gson-mapped response entry with its nested video channel. Every field is nullable, so
 * JSON keys that are absent are left null.
 */
package com.privovio.backend2.streamingmedia.service.api

import com.google.gson.annotations.SerializedName

data class GetVideoPlayListChannelIdResponseBody(
    @SerializedName("subscribeId")
    val subscribeId: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("thumbNail")
    val thumbNail: String?,
    @SerializedName("pubDate")
    val pubDate: Long?,
    @SerializedName("videoChannel")
    val videoChannel: VideoChannel?
) {
    /**
     * Nested channel record. isFollowed is Boolean?, so a missing flag stays null rather than
     * false.
     */
    data class VideoChannel(
        @SerializedName("id")
        val id: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("thumbNail")
        val thumbNail: String?,
        @SerializedName("isFollowed")
        val isFollowed: Boolean?
    )
}

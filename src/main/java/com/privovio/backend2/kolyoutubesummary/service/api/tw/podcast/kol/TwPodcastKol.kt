/*
 * Gson-mapped podcast KOL entry carrying its ids, podcast link, member name and medium thumbnail
 * URL; every field is nullable, so absent JSON keys stay null.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.kol

import com.google.gson.annotations.SerializedName

data class TwPodcastKol(
    @SerializedName("audioType")
    val audioType: String?,
    @SerializedName("id")
    val id: Long?,
    @SerializedName("channelId")
    val channelId: String?,
    @SerializedName("podcastUrl")
    val podcastUrl: String?,
    @SerializedName("memberName")
    val memberName: String?,
    @SerializedName("thumbnailMediumUrl")
    val thumbnailMediumUrl: String?
)

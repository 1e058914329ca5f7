/*
 * Gson model of one Kol record, with each JSON key bound by SerializedName to a nullable property
 * of the same name.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.kol

import com.google.gson.annotations.SerializedName

/**
 * id is a Long, while the URL fields stay as raw strings.
 */
data class TwYoutubeKol(
    @SerializedName("videoMemberName") val videoMemberName: String?,
    @SerializedName("id") val id: Long?,
    @SerializedName("audioType") val audioType: String?,
    @SerializedName("youtubeUrl") val youtubeUrl: String?,
    @SerializedName("channelId") val channelId: String?,
    @SerializedName("thumbnailMediumUrl") val thumbnailMediumUrl: String?
)

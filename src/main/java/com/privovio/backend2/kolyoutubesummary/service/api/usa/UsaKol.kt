package com.privovio.backend2.kolyoutubesummary.service.api.usa

import com.google.gson.annotations.SerializedName

/**
 * 美股大戶 (same fields as the TW youtube kol)
 */
data class UsaKol(
    @SerializedName("videoMemberName") val videoMemberName: String?,
    @SerializedName("id") val id: Long?,
    @SerializedName("audioType") val audioType: String?,
    @SerializedName("youtubeUrl") val youtubeUrl: String?,
    @SerializedName("channelId") val channelId: String?,
    @SerializedName("thumbnailMediumUrl") val thumbnailMediumUrl: String?
)

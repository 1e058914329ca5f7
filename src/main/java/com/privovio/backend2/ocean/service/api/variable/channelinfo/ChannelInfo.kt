/*
 * Sealed root for channel info; the member kind is the one subclass declared here, and Gson reads
 * it from channelId, channelName and image.
 */
package com.privovio.backend2.ocean.service.api.variable.channelinfo

import com.google.gson.annotations.SerializedName

/**
 * A channel's info by channel kind.
 */
sealed class ChannelInfo {
    data class MemberChannelInfo(
        @SerializedName("channelId")
        val channelId: Long?,
        @SerializedName("channelName")
        val channelName: String?,
        @SerializedName("image")
        val image: String?
    ) : ChannelInfo()
}

package com.privovio.backend2.ocean.service.api.variable.channelinfo

import com.google.gson.annotations.SerializedName

/** A channel's information. */
sealed class ChannelInfo {
    /** A member's own channel. */
    data class MemberChannelInfo(
        @SerializedName("channelId") val channelId: Long? = null,
        @SerializedName("channelName") val channelName: String? = null,
        @SerializedName("image") val image: String? = null
    ) : ChannelInfo()
}

package com.privovio.backend2.ocean.service.api.variable

import com.google.gson.annotations.SerializedName

/** The channel (member) that wrote an article or comment. */
data class AuthorInfo(
    @SerializedName("channelId") val channelId: Long? = null,
    @SerializedName("channelName") val channelName: String? = null,
    @SerializedName("image") val image: String? = null
)

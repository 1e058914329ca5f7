package com.privovio.backend2.ocean.service.api.variable

import com.google.gson.annotations.SerializedName

/**
 * The author's channel.
 */
data class AuthorInfo(
    @SerializedName("channelId")
    val channelId: Long?,
    @SerializedName("channelName")
    val channelName: String?,
    @SerializedName("image")
    val image: String?
)

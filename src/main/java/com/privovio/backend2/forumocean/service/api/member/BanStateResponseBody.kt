package com.privovio.backend2.forumocean.service.api.member

import com.google.gson.annotations.SerializedName

/**
 * Whether I am banned from posting
 */
data class BanStateResponseBody(
    @SerializedName("isBan")
    val isBan: Boolean?
)

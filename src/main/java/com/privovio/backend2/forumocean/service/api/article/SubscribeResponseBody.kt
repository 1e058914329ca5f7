package com.privovio.backend2.forumocean.service.api.article

import com.google.gson.annotations.SerializedName

/**
 * Whether I subscribe to a member's channel
 */
data class SubscribeResponseBody(
    @SerializedName("isSubscribed")
    val isSubscribed: Boolean?
)

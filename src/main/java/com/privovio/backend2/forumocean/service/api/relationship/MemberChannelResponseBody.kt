package com.privovio.backend2.forumocean.service.api.relationship

import com.google.gson.annotations.SerializedName

/**
 * A member and their channel
 */
data class MemberChannelResponseBody(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("channelId")
    val channelId: Long?
)

package com.privovio.backend2.forumocean.service.api.variable.response.interactive

import com.google.gson.annotations.SerializedName

/**
 * One member's reaction to an article or comment.
 */
data class ReactionInfoV2(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("emoji")
    val emoji: String?
)

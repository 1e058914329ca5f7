package com.privovio.backend2.forumocean.service.api.variable.response.interactive

import com.google.gson.annotations.SerializedName

/**
 * A page of the reactions to an article or comment.
 */
data class ReactionDetailResponseBody(
    @SerializedName("memberEmojis")
    val memberEmojis: List<ReactionInfoV2>?
)

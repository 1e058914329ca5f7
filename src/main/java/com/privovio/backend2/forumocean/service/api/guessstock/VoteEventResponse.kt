/*
 * Carries the user's vote as option statistics, left null when the JSON lacks it.
 */
package com.privovio.backend2.forumocean.service.api.guessstock

import com.google.gson.annotations.SerializedName

data class VoteEventResponse(
    @SerializedName("userVote")
    val userVote: StockOptionStatisticResponse?
)

/*
 * Wraps a user's vote, given as option statistics, with the id of the last event they joined; both
 * may be null.
 */
package com.privovio.backend2.forumocean.service.api.guessstock

import com.google.gson.annotations.SerializedName

data class UserInfoResponse(
    @SerializedName("userVote")
    val userVote: StockOptionStatisticResponse?,
    @SerializedName("lastParticipatedEventId")
    val lastParticipatedEventId: String?
)

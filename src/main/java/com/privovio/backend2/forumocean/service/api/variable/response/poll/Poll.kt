package com.privovio.backend2.forumocean.service.api.variable.response.poll

import com.google.gson.annotations.SerializedName

/**
 * PollResponse
 */
data class Poll(
    @SerializedName(value = "closeTime", alternate = ["CloseTime"])
    val closeTime: Long?,
    @SerializedName(value = "myVote", alternate = ["MyVote"])
    val myPollOption: MyPollOption?,
    @SerializedName(value = "options", alternate = ["Options"])
    val options: List<PollOption>?,
    @SerializedName(value = "title", alternate = ["Title"])
    val title: String?
)

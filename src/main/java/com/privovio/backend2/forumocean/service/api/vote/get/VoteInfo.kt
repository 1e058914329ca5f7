/*
 * Gson-parsed vote tally that pairs an option number with its count, where either field may be
 * null.
 */
package com.privovio.backend2.forumocean.service.api.vote.get

import com.google.gson.annotations.SerializedName

data class VoteInfo(
    @SerializedName("option")
    val option: Int?,
    @SerializedName("count")
    val count: Int?
)

/*
 * Gson model for one poll option. Gson writes the camelCase keys, also accepts the capitalized
 * forms when reading, and leaves missing fields null.
 */
package com.privovio.backend2.forumocean.service.api.variable.response.poll

import com.google.gson.annotations.SerializedName

data class PollOption(
    @SerializedName(value = "id", alternate = ["Id"])
    val id: Int?,
    @SerializedName(value = "text", alternate = ["Text"])
    val text: String?,
    @SerializedName(value = "voteCount", alternate = ["VoteCount"])
    val voteCount: Int?
)

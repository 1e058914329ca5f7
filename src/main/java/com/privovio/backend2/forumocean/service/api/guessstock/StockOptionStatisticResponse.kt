/*
 * Adds a vote count, a percentage and a list of integer voter ids to the option id and stock id
 * pair. Gson fills every field and leaves any missing key null.
 */
package com.privovio.backend2.forumocean.service.api.guessstock

import com.google.gson.annotations.SerializedName

data class StockOptionStatisticResponse(
    @SerializedName("optionId")
    val optionId: Int?,
    @SerializedName("stockId")
    val stockId: String?,
    @SerializedName("voteCount")
    val voteCount: Int?,
    @SerializedName("percentage")
    val percentage: Double?,
    @SerializedName("topVoters")
    val topVoters: List<Int>?
)

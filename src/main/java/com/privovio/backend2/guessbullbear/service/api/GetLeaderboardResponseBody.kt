/*
 * Gson-mapped leaderboard response: a hasNext flag plus items, each pairing a member id with an
 * accumulated reward.
 */
package com.privovio.backend2.guessbullbear.service.api

import com.google.gson.annotations.SerializedName

internal data class GetLeaderboardResponseBody(
    @SerializedName("hasNext")
    val hasNext: Boolean?,
    @SerializedName("items")
    val items: List<Item?>?
) {
    data class Item(
        @SerializedName("memberId")
        val memberId: Long?,
        @SerializedName("accumulatedReward")
        val accumulatedReward: Int?,
    )
}

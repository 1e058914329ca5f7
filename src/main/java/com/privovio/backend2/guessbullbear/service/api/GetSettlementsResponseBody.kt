/*
 * Gson-mapped settlement listing for one round, holding the round's total reward, a hasNext flag
 * and a per-stock list of prediction results.
 */
package com.privovio.backend2.guessbullbear.service.api

import com.google.gson.annotations.SerializedName

data class GetSettlementsResponseBody(
    @SerializedName("roundId")
    val roundId: String?,
    @SerializedName("totalReward")
    val totalReward: Int?,
    @SerializedName("hasNext")
    val hasNext: Boolean?,
    @SerializedName("items")
    val items: List<Item>?
) {
    /**
     * One stock's result; each field is nullable, so a key missing from the JSON stays null, and
     * directionOdds is kept as text rather than a number.
     */
    data class Item(
        @SerializedName("stockId")
        val stockId: String?,
        @SerializedName("predictionDirection")
        val predictionDirection: com.privovio.backend2.guessbullbear.service.api.Direction?,
        @SerializedName("directionOdds")
        val directionOdds: String?,
        @SerializedName("isWinner")
        val isWinner: Boolean?,
        @SerializedName("reward")
        val reward: Int?
    )
}

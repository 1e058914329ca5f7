/*
 * Gson-mapped request body pairing each stock's holdings and prices with integer dialogue types.
 */
package com.privovio.backend2.aisocial.service.api.holdingsuggestion

import com.google.gson.annotations.SerializedName

data class CreateHoldingsSuggestionsRequestBody(
    @SerializedName("holdingsInfo")
    val holdingsInfos: List<HoldingsInfo>,
    @SerializedName("dialogueTypes")
    val dialogueTypes: List<Int>
) {
    data class HoldingsInfo(
        @SerializedName("stockId")
        val stockId: String,
        @SerializedName("stockName")
        val stockName: String,
        @SerializedName("holdings")
        val holdings: Int,
        @SerializedName("avgPrice")
        val averagePrice: Double,
        @SerializedName("latestPrice")
        val latestPrice: Double
    )
}

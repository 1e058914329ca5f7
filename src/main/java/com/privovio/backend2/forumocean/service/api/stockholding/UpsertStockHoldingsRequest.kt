/*
 * Gson-mapped request body carrying a list of holdings, whose fields are all non-null, unlike the
 * nullable Holding fields on the response side.
 */
package com.privovio.backend2.forumocean.service.api.stockholding

import com.google.gson.annotations.SerializedName

data class UpsertStockHoldingsRequest(
    @SerializedName("holdings")
    val holdings: List<Holding>
) {
    /**
     * cost travels as a string.
     */
    data class Holding(
        @SerializedName("stockId")
        val stockId: String,
        @SerializedName("holdingType")
        val holdingType: Int,
        @SerializedName("amount")
        val amount: Long,
        @SerializedName("cost")
        val cost: String
    )
}

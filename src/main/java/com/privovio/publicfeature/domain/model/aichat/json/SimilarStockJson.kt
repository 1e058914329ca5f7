/*
 * Gson model of a titled group of similar commodities, mapped from capitalised JSON keys.
 */
package com.privovio.publicfeature.domain.model.aichat.json

import com.google.gson.annotations.SerializedName

data class SimilarStockJson(
    @SerializedName("Title")
    val title: String?,
    @SerializedName("Commodities")
    val commodities: List<CommodityJson>?
) {
    data class CommodityJson(
        @SerializedName("Caption")
        val id: String?,
        @SerializedName("Name")
        val name: String?,
        @SerializedName("Score")
        val score: Double?,
        @SerializedName("SameFeature")
        val sameFeature: Map<String, String>?,
        @SerializedName("DealPrice")
        val dealPrice: String?,
        @SerializedName("RangeChange")
        val rangeChange: String?,
        @SerializedName("RangeChangePercent")
        val rangeChangePercent: String?
    )
}

/*
 * Holds the parsed body of a holdings-suggestion response, with Gson filling each property from
 * the JSON key named in its SerializedName annotation. Nested classes mirror nested JSON objects
 * and arrays, and every property is nullable, so an absent key leaves null.
 */
package com.privovio.backend2.aisocial.service.api.holdingsuggestion

import com.google.gson.annotations.SerializedName

/**
 * Some properties differ from their JSON keys: "adjustmentSuggestions" fills
 * chipAdjustmentSuggestions and "expirationTime" fills expirationTimeInMillis.
 */
data class GetHoldingsSuggestionsResponseBody(
    @SerializedName("stockSummaries")
    val stockSummaries: List<StockSummary>?,
    @SerializedName("trendAlerts")
    val trendAlerts: TrendAlerts?,
    @SerializedName("adjustmentSuggestions")
    val chipAdjustmentSuggestions: ChipAdjustmentSuggestions?,
    @SerializedName("expirationTime")
    val expirationTimeInMillis: Long?
) {
    data class StockSummary(
        @SerializedName("id")
        val stockId: String?,
        @SerializedName("name")
        val stockName: String?,
        @SerializedName("analysis")
        val analysis: String?,
        @SerializedName("trend")
        val trend: String?,
        @SerializedName("suggestion")
        val suggestion: String?,
        @SerializedName("trade")
        val tradeSuggestionType: String?
    )

    /**
     * Each JSON array lists the alerts for one trend category, and a category missing from the
     * JSON stays null rather than empty.
     */
    data class TrendAlerts(
        @SerializedName("strongObservation")
        val strongObservation: List<StockTrendAlert>?,
        @SerializedName("sidewaysConsolidation")
        val sidewaysConsolidation: List<StockTrendAlert>?,
        @SerializedName("midLongTermStable")
        val midLongTermStable: List<StockTrendAlert>?,
        @SerializedName("watchForWeakness")
        val watchForWeakness: List<StockTrendAlert>?
    ) {
        data class StockTrendAlert(
            @SerializedName("id")
            val stockId: String?,
            @SerializedName("name")
            val stockName: String?,
            @SerializedName("comment")
            val comment: String?
        )
    }

    /**
     * The JSON object uses numeric-string keys: "1", "-1" and "0" fill the increased, decreased
     * and unchanged suggestions respectively.
     */
    data class ChipAdjustmentSuggestions(
        @SerializedName("1")
        val increasedChipSuggestion: String?,
        @SerializedName("-1")
        val decreasedChipSuggestion: String?,
        @SerializedName("0")
        val unchangedChipSuggestion: String?
    )
}

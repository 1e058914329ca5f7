/*
 * Gson-bound model of a holdings analysis, made of per-stock summaries, trend alerts sorted into
 * four buckets, a string-keyed map of adjustment suggestions and an expiration time as a Long.
 * Every field and every list element is nullable, so a missing JSON key or a null entry reaches
 * callers as null.
 */
package com.privovio.publicfeature.domain.model.aichat.json

import com.google.gson.annotations.SerializedName

data class InventoryHoldingAnalysisJson(
    @SerializedName("stockSummaries")
    val stockSummaries: List<StockSummary?>?,
    @SerializedName("trendAlerts")
    val trendAlerts: TrendAlerts?,
    @SerializedName("adjustmentSuggestions")
    val adjustmentSuggestions: Map<String, String?>?,
    @SerializedName("expirationTime")
    val expirationTime: Long?
) {
    data class StockSummary(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("analysis")
        val analysis: String?,
        @SerializedName("trend")
        val trend: String?,
        @SerializedName("suggestion")
        val suggestion: String?,
        @SerializedName("trade")
        val trade: String?
    )

    /**
     * Each of the four buckets is its own nullable list, and a bucket absent from the JSON stays
     * null rather than empty.
     */
    data class TrendAlerts(
        @SerializedName("strongObservation")
        val strongObservation: List<StockTrendAlert?>?,
        @SerializedName("sidewaysConsolidation")
        val sidewaysConsolidation: List<StockTrendAlert?>?,
        @SerializedName("midLongTermStable")
        val midLongTermStable: List<StockTrendAlert?>?,
        @SerializedName("watchForWeakness")
        val watchForWeakness: List<StockTrendAlert?>?
    )

    /**
     * All four TrendAlerts buckets use this one element type.
     */
    data class StockTrendAlert(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("comment")
        val comment: String?
    )
}

/*
 * Converts a holdings-suggestions API response body into the repository's non-null model, with
 * Gson field names bound through SerializedName. Data enters through toRepoSuggestions, which
 * builds the top-level object and passes each stock summary and each trend alert to a private
 * per-item converter. Those converters return null for items they reject, and mapNotNull removes
 * those items from the lists. Null lists become empty lists and null strings become empty strings,
 * so the model's only nullable field is expirationTimeInMillis.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.response

import com.privovio.backend2.aisocial.service.api.holdingsuggestion.GetHoldingsSuggestionsResponseBody
import com.google.gson.annotations.SerializedName

/**
 * 持股建議
 *
 */
data class RepoHoldingsSuggestions(
    @SerializedName("holdingsSuggestionsStockSummaries")
    val stockSummaries: List<StockSummary>,
    @SerializedName("trendAlerts")
    val trendAlerts: TrendAlerts,
    @SerializedName("chipAdjustmentSuggestions")
    val chipAdjustmentSuggestions: ChipAdjustmentSuggestions,
    @SerializedName("expirationTimeInMillis")
    val expirationTimeInMillis: Long?,
) {

    /**
     * 籌碼調整建議
     *
     */
    data class ChipAdjustmentSuggestions(
        @SerializedName("increasedChipSuggestion")
        val increasedChipSuggestion: String,
        @SerializedName("decreasedChipSuggestion")
        val decreasedChipSuggestion: String,
        @SerializedName("unchangedChipSuggestion")
        val unchangedChipSuggestion: String
    )

    /**
     * 持股狀況
     *
     * @property stockId 股票代號
     * @property stockName 股票名稱
     * @property analysis 分析
     * @property trend 趨勢
     * @property suggestion 建議
     * @property tradeSuggestionType 交易建議類型
     */
    data class StockSummary(
        @SerializedName("stockId")
        val stockId: String,
        @SerializedName("stockName")
        val stockName: String,
        @SerializedName("analysis")
        val analysis: String,
        @SerializedName("trend")
        val trend: String,
        @SerializedName("suggestion")
        val suggestion: String,
        @SerializedName("tradeSuggestionType")
        val tradeSuggestionType: RepoTradeSuggestionType
    )

    /**
     * 趨勢警告
     *
     * @property strongObservation 強勢觀察
     * @property sidewaysConsolidation 震盪整理
     * @property midLongTermStable 中長期穩健
     * @property watchForWeakness 留意轉弱
     */
    data class TrendAlerts(
        @SerializedName("strongObservation")
        val strongObservation: List<StockTrendAlert>,
        @SerializedName("sidewaysConsolidation")
        val sidewaysConsolidation: List<StockTrendAlert>,
        @SerializedName("midLongTermStable")
        val midLongTermStable: List<StockTrendAlert>,
        @SerializedName("watchForWeakness")
        val watchForWeakness: List<StockTrendAlert>,
    ) {

        /**
         * 股票趨勢警告
         */
        data class StockTrendAlert(
            @SerializedName("stockId")
            val stockId: String,
            @SerializedName("stockName")
            val stockName: String,
            @SerializedName("comment")
            val comment: String
        )
    }

    /**
     * Only toRepoSuggestions can be reached from outside the companion, and only within the
     * module; the two per-item converters are private helpers for it.
     */
    companion object {

        /**
         * When trendAlerts or chipAdjustmentSuggestions is itself null, all four alert lists come
         * out empty and all three chip suggestions are empty strings, and expirationTimeInMillis
         * is copied as it is, null included. For example, a body whose stockSummaries holds three
         * items, one of them without a stockId, yields a list of two summaries in their original
         * order.
         */
        internal fun GetHoldingsSuggestionsResponseBody.toRepoSuggestions(): RepoHoldingsSuggestions {
            return RepoHoldingsSuggestions(
                stockSummaries = stockSummaries?.mapNotNull { stockSummary -> stockSummary.toRepoStockSummary() }
                    ?: emptyList(),
                trendAlerts = TrendAlerts(
                    strongObservation = trendAlerts?.strongObservation?.mapNotNull { stockSummary -> stockSummary.toRepoStockTrendAlerts() }
                        ?: emptyList(),
                    sidewaysConsolidation = trendAlerts?.sidewaysConsolidation?.mapNotNull { stockSummary -> stockSummary.toRepoStockTrendAlerts() }
                        ?: emptyList(),
                    midLongTermStable = trendAlerts?.midLongTermStable?.mapNotNull { stockSummary -> stockSummary.toRepoStockTrendAlerts() }
                        ?: emptyList(),
                    watchForWeakness = trendAlerts?.watchForWeakness?.mapNotNull { stockSummary -> stockSummary.toRepoStockTrendAlerts() }
                        ?: emptyList(),
                ),
                chipAdjustmentSuggestions = ChipAdjustmentSuggestions(
                    increasedChipSuggestion = chipAdjustmentSuggestions?.increasedChipSuggestion ?: "",
                    decreasedChipSuggestion = chipAdjustmentSuggestions?.decreasedChipSuggestion ?: "",
                    unchangedChipSuggestion = chipAdjustmentSuggestions?.unchangedChipSuggestion ?: "",
                ),
                expirationTimeInMillis = expirationTimeInMillis
            )
        }

        /**
         * Returns null, which makes mapNotNull drop the item, when RepoTradeSuggestionType.valueOf
         * yields null for the type or when stockId is null. The return null inside the let block
         * leaves this whole function, because let is inline.
         */
        private fun GetHoldingsSuggestionsResponseBody.StockSummary.toRepoStockSummary(): StockSummary? {
            // The type is resolved first, so an item whose type cannot be resolved is dropped
            // before any other field is read. A missing name, analysis, trend or suggestion
            // becomes an empty string rather than causing the item to be dropped.
            return RepoTradeSuggestionType.valueOf(tradeSuggestionType)
                ?.let { RepoTradeSuggestionType ->
                    StockSummary(
                        stockId = stockId ?: return null,
                        stockName = stockName ?: "",
                        analysis = analysis ?: "",
                        trend = trend ?: "",
                        suggestion = suggestion ?: "",
                        tradeSuggestionType = RepoTradeSuggestionType
                    )
                }
        }

        /**
         * Drops an alert only when stockId is null. An alert with stockId "A1" and no name or
         * comment is kept, with stockName and comment both set to empty strings.
         */
        private fun GetHoldingsSuggestionsResponseBody.TrendAlerts.StockTrendAlert.toRepoStockTrendAlerts(): TrendAlerts.StockTrendAlert? {
            return TrendAlerts.StockTrendAlert(
                stockId = stockId ?: return null,
                stockName = stockName ?: "",
                comment = comment ?: ""
            )
        }
    }
}

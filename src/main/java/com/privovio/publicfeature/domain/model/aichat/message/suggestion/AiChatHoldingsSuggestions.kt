/*
 * Models AI chat holdings advice and turns its raw JSON form into non-null domain values. The
 * companion's extension function is the only builder shown. It walks the JSON's stock summaries,
 * its four trend-alert lists and its adjustment map. Entries without an id are dropped, and other
 * missing text becomes an empty string. Trade codes and adjustment keys share the "1" and "-1"
 * convention, and the expiration time is kept only when positive.
 */
package com.privovio.publicfeature.domain.model.aichat.message.suggestion

import com.privovio.publicfeature.domain.model.aichat.json.InventoryHoldingAnalysisJson
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * 股海明燈 持股建議
 */
data class AiChatHoldingsSuggestions(
    val stockSummaries: List<StockSummary>,
    val trendAlerts: TrendAlerts,
    val chipAdjustmentSuggestions: ChipAdjustmentSuggestions,
    val expirationTime: Calendar?
) {

    /**
     * @property stockId 股票id
     * @property stockName 股票名稱
     * @property analysis 股票分析
     * @property trend 趨勢
     * @property suggestion 建議
     * @property tradeSuggestionType 交易建議類型
     */
    data class StockSummary(
        val stockId: String,
        val stockName: String,
        val analysis: String,
        val trend: String,
        val suggestion: String,
        val tradeSuggestionType: TradeSuggestionType
    )

    /**
     * @property strongObservation 強烈觀察個股
     * @property sidewaysConsolidation 盤整觀望個股
     * @property midLongTermStable 中長期持穩個股
     * @property watchForWeakness 需防弱勢個股
     */
    data class TrendAlerts(
        val strongObservation: List<StockTrendAlert> = listOf(),
        val sidewaysConsolidation: List<StockTrendAlert> = listOf(),
        val midLongTermStable: List<StockTrendAlert> = listOf(),
        val watchForWeakness: List<StockTrendAlert> = listOf()
    ) {

        /**
         * @property stockId 股票id
         * @property stockName 股票名稱
         * @property comment 建議註解
         */
        data class StockTrendAlert(
            val stockId: String,
            val stockName: String,
            val comment: String
        )
    }

    /**
     * 籌碼調整建議
     *
     * @property increasedChipSuggestion 要提高的部分(Markdown格式)
     * @property decreasedChipSuggestion 要降低的部分(Markdown格式)
     * @property unchangedChipSuggestion 不需要調整的部分(Markdown格式)
     */
    data class ChipAdjustmentSuggestions(
        val increasedChipSuggestion: String = "",
        val decreasedChipSuggestion: String = "",
        val unchangedChipSuggestion: String = ""
    )

    /**
     * 交易建議的類型
     */
    sealed class TradeSuggestionType {

        /** 持續增持 */
        data object Increase : TradeSuggestionType()

        /** 考慮降低 */
        data object Decrease : TradeSuggestionType()

        /** 保持不變 */
        data object UnChange : TradeSuggestionType()

        /**
         * Turns a JSON trade code into one of the three variants and never throws.
         */
        companion object {

            /**
             * 字串轉換成 [TradeSuggestionType]
             *
             * @param value 1:[Increase], -1:[Decrease], 其他:[UnChange]
             * @return [TradeSuggestionType]
             */
            internal fun fromJsonValueOf(value: String?): TradeSuggestionType {
                // Matching is on the exact string. Only "1" and "-1" are recognised; null, "0",
                // "+1", " 1" and any other text fall to UnChange, so an unknown code reads as no
                // change.
                return when (value) {
                    "1" -> {
                        Increase
                    }

                    "-1" -> {
                        Decrease
                    }

                    else -> {
                        UnChange
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Every nullable JSON field resolves to an empty list, an empty string or null, so callers
         * never check the JSON themselves.
         */
        internal fun InventoryHoldingAnalysisJson.toInventoryStockGuruHoldingsSuggestions(): AiChatHoldingsSuggestions {
            // A null adjustment map or a missing key yields "" for that part; the map is read with
            // the keys "1", "-1" and "0". An expiration time of null, 0 or a negative number
            // becomes null, while a positive one is converted through taiwanTime.
            return AiChatHoldingsSuggestions(
                stockSummaries = this.stockSummaries?.mapNotNull {
                    // The return@mapNotNull inside the argument list skips the whole summary when
                    // the element or its id is null. For example, three summaries where the second
                    // lacks an id give two StockSummary values. A null stockSummaries list gives
                    // an empty list.
                    StockSummary(
                        stockId = it?.id ?: return@mapNotNull null,
                        stockName = it?.name.orEmpty(),
                        analysis = it?.analysis.orEmpty(),
                        trend = it?.trend.orEmpty(),
                        suggestion = it?.suggestion.orEmpty(),
                        tradeSuggestionType = TradeSuggestionType.fromJsonValueOf(it?.trade)
                    )
                }.orEmpty(),
                trendAlerts = TrendAlerts(
                    strongObservation = this.trendAlerts?.strongObservation
                        ?.mapNotNull {
                            // Null elements and alerts whose helper result is null are removed; a
                            // missing list or missing trendAlerts gives an empty list.
                            it?.toUseCaseTrendAlert()
                        }
                        .orEmpty(),
                    sidewaysConsolidation = this.trendAlerts?.sidewaysConsolidation
                        ?.mapNotNull {
                            // Same null handling as strongObservation.
                            it?.toUseCaseTrendAlert()
                        }
                        .orEmpty(),
                    midLongTermStable = this.trendAlerts?.midLongTermStable
                        ?.mapNotNull {
                            // Same null handling as strongObservation.
                            it?.toUseCaseTrendAlert()
                        }
                        .orEmpty(),
                    watchForWeakness = this.trendAlerts?.watchForWeakness
                        ?.mapNotNull {
                            // Same null handling as strongObservation.
                            it?.toUseCaseTrendAlert()
                        }
                        .orEmpty()
                ),
                chipAdjustmentSuggestions = ChipAdjustmentSuggestions(
                    increasedChipSuggestion = this.adjustmentSuggestions?.get("1").orEmpty(),
                    decreasedChipSuggestion = this.adjustmentSuggestions?.get("-1").orEmpty(),
                    unchangedChipSuggestion = this.adjustmentSuggestions?.get("0").orEmpty()
                ),
                expirationTime = expirationTime?.takeIf { it > 0 }?.taiwanTime
            )
        }

        /**
         * Returning null when id is missing is what lets the mapNotNull callers above drop the
         * alert; name and comment default to "".
         */
        private fun InventoryHoldingAnalysisJson.StockTrendAlert.toUseCaseTrendAlert(): TrendAlerts.StockTrendAlert? {
            return TrendAlerts.StockTrendAlert(
                stockId = this.id ?: return null,
                stockName = this.name.orEmpty(),
                comment = this.comment.orEmpty()
            )
        }
    }
}

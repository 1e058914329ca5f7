/*
 * Holds the use-case form of a holdings quick review: per-stock summaries, four groups of trend
 * alerts, three chip adjustment texts and an optional expiry time. The companion converts between
 * this model and RepoHoldingsSuggestions field by field, in both directions. Private helpers
 * convert single summaries and alerts, and the two internal functions use them to assemble whole
 * objects. The expiry is the only field that changes form: epoch milliseconds on the repository
 * side, a Calendar on this side. Every constructor parameter has a default, so an instance can be
 * built with nothing filled in.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.response

import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.holdingsuggestions.response.RepoHoldingsSuggestions
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * 庫存股快評(獲取使用者持有的所有股票解讀)
 * @param stockSummaries 股票摘要列表
 * @param trendAlerts 趨勢提醒列表
 * @param chipAdjustmentSuggestions 籌碼調節建議
 * @param expirationTime 庫存股快評過期時間
 */
data class InventoryStockGuruHoldingsSuggestions(
    val stockSummaries: List<StockSummary> = emptyList(),
    val trendAlerts: TrendAlerts = TrendAlerts(),
    val chipAdjustmentSuggestions: ChipAdjustmentSuggestions = ChipAdjustmentSuggestions(),
    val expirationTime: Calendar? = null
) {

    /**
     * @param stockId 股票代碼
     * @param stockName 股票名稱
     * @param analysis 記錄股票某段時間內的表現與即時狀態的簡潔總結。
     * @param trend 基於技術指標（移動平均線、壓力支撐線）或技術型態，闡明短、中、長期走勢前景，強調是否呈現多頭或空頭的訊號。
     * @param suggestion 根據技術指標（方向&動能）給予策略建議
     * @param tradeSuggestionType 交易建議類型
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
     * 籌碼調節建議
     * @param increasedChipSuggestion 整體籌碼建議-增加
     * @param decreasedChipSuggestion 整體籌碼建議-減少
     * @param unchangedChipSuggestion 整體籌碼建議-不變
     */
    data class ChipAdjustmentSuggestions(
        val increasedChipSuggestion: String = "",
        val decreasedChipSuggestion: String = "",
        val unchangedChipSuggestion: String = ""
    )

    /**
     * @param strongObservation 當前可評估為強勢觀察，并適合持續關注的股票
     * @param sidewaysConsolidation 當前可評估為短期偏向盤整，適合保持中立情緒的股票
     * @param midLongTermStable 中長期條件穩健，適合關注的股票
     * @param watchForWeakness 當前短期走勢顯示可能轉弱，應密切注意是否出現中期走弱風險
     */
    data class TrendAlerts(
        val strongObservation: List<StockTrendAlert> = emptyList(),
        val sidewaysConsolidation: List<StockTrendAlert> = emptyList(),
        val midLongTermStable: List<StockTrendAlert> = emptyList(),
        val watchForWeakness: List<StockTrendAlert> = emptyList()
    ) {

        /**
         * @param stockId 股票代碼
         * @param stockName 股票名稱
         * @param comment 提醒評論
         */
        data class StockTrendAlert(
            val stockId: String,
            val stockName: String,
            val comment: String
        )
    }

    companion object {
        /**
         * Built entirely from defaults: empty summary and alert lists, three empty chip texts and
         * a null expirationTime. All properties are vals, so this one instance can be shared
         * wherever an empty result is needed.
         */
        internal val EMPTY = InventoryStockGuruHoldingsSuggestions()

        /**
         * Copies the five strings as they are. The with block is needed because toUseCaseType is
         * resolved as a member extension inside TradeSuggestionType's scope, so it cannot be
         * called on the repository value without it.
         */
        private fun RepoHoldingsSuggestions.StockSummary.toUseCaseStockSummary(): StockSummary {
            return StockSummary(
                stockId = stockId,
                stockName = stockName,
                analysis = analysis,
                trend = trend,
                suggestion = suggestion,
                tradeSuggestionType = with(TradeSuggestionType) { tradeSuggestionType.toUseCaseType() }
            )
        }

        /**
         * Mirror of the conversion above, with toRepoType taking the type back to the repository
         * enum, so a summary converted one way and then back keeps the same strings.
         */
        private fun StockSummary.toRepoStockSummary(): RepoHoldingsSuggestions.StockSummary {
            return RepoHoldingsSuggestions.StockSummary(
                stockId = stockId,
                stockName = stockName,
                analysis = analysis,
                trend = trend,
                suggestion = suggestion,
                tradeSuggestionType = with(TradeSuggestionType) { tradeSuggestionType.toRepoType() }
            )
        }

        /**
         * Alerts carry only three strings, so conversion is a straight copy with nothing to
         * validate or default.
         */
        private fun RepoHoldingsSuggestions.TrendAlerts.StockTrendAlert.toUseCaseStockTrendAlerts(): TrendAlerts.StockTrendAlert {
            return TrendAlerts.StockTrendAlert(
                stockId = stockId,
                stockName = stockName,
                comment = comment
            )
        }

        /**
         * Reverse copy of the same three strings, used by toRepoSuggestions for every group.
         */
        private fun TrendAlerts.StockTrendAlert.toRepoStockTrendAlerts(): RepoHoldingsSuggestions.TrendAlerts.StockTrendAlert {
            return RepoHoldingsSuggestions.TrendAlerts.StockTrendAlert(
                stockId = stockId,
                stockName = stockName,
                comment = comment
            )
        }

        /**
         * Every list is mapped element by element, so order and length are preserved, and an empty
         * repository list stays empty. Each of the four alert groups is converted separately and
         * never merged with another.
         */
        internal fun RepoHoldingsSuggestions.toUseCaseSuggestions(): InventoryStockGuruHoldingsSuggestions {
            val useCaseStockSummaries = stockSummaries.map { it.toUseCaseStockSummary() }

            // Each alert keeps the group it came from; for example, an alert in watchForWeakness
            // on the repository side ends up in watchForWeakness here.
            val useCaseTrendAlerts = TrendAlerts(
                strongObservation = trendAlerts.strongObservation.map { it.toUseCaseStockTrendAlerts() },
                sidewaysConsolidation = trendAlerts.sidewaysConsolidation.map { it.toUseCaseStockTrendAlerts() },
                midLongTermStable = trendAlerts.midLongTermStable.map { it.toUseCaseStockTrendAlerts() },
                watchForWeakness = trendAlerts.watchForWeakness.map { it.toUseCaseStockTrendAlerts() },
            )

            val useCaseChipAdjustmentSuggestions = ChipAdjustmentSuggestions(
                increasedChipSuggestion = chipAdjustmentSuggestions.increasedChipSuggestion,
                decreasedChipSuggestion = chipAdjustmentSuggestions.decreasedChipSuggestion,
                unchangedChipSuggestion = chipAdjustmentSuggestions.unchangedChipSuggestion
            )

            // The safe call keeps a missing expiry as null instead of failing. A present value in
            // milliseconds is turned into a Calendar by the taiwanTime extension.
            val useCaseExpirationTime = expirationTimeInMillis?.taiwanTime

            return InventoryStockGuruHoldingsSuggestions(
                stockSummaries = useCaseStockSummaries,
                trendAlerts = useCaseTrendAlerts,
                chipAdjustmentSuggestions = useCaseChipAdjustmentSuggestions,
                expirationTime = useCaseExpirationTime
            )
        }

        /**
         * Inverse of toUseCaseSuggestions, used when a use-case result must be handed back to the
         * repository layer.
         */
        internal fun InventoryStockGuruHoldingsSuggestions.toRepoSuggestions(): RepoHoldingsSuggestions {
            val suggestions = stockSummaries.map { it.toRepoStockSummary() }
            // From this declaration on, trendAlerts and chipAdjustmentSuggestions refer to the
            // local repository objects, which shadow the properties. The constructor call below
            // therefore receives the converted values and not the use-case ones.
            val trendAlerts = RepoHoldingsSuggestions.TrendAlerts(
                strongObservation = trendAlerts.strongObservation.map { it.toRepoStockTrendAlerts() },
                sidewaysConsolidation = trendAlerts.sidewaysConsolidation.map { it.toRepoStockTrendAlerts() },
                midLongTermStable = trendAlerts.midLongTermStable.map { it.toRepoStockTrendAlerts() },
                watchForWeakness = trendAlerts.watchForWeakness.map { it.toRepoStockTrendAlerts() },
            )
            val chipAdjustmentSuggestions = RepoHoldingsSuggestions.ChipAdjustmentSuggestions(
                increasedChipSuggestion = chipAdjustmentSuggestions.increasedChipSuggestion,
                decreasedChipSuggestion = chipAdjustmentSuggestions.decreasedChipSuggestion,
                unchangedChipSuggestion =  chipAdjustmentSuggestions.unchangedChipSuggestion
            )

            // Calendar.timeInMillis is an epoch instant that does not depend on the Calendar's
            // time zone, so a Taiwan-zoned Calendar is stored as a plain millisecond value. A null
            // expiry stays null.
            return RepoHoldingsSuggestions(
                stockSummaries = suggestions,
                trendAlerts = trendAlerts,
                chipAdjustmentSuggestions = chipAdjustmentSuggestions,
                expirationTimeInMillis = expirationTime?.timeInMillis
            )
        }
    }
}

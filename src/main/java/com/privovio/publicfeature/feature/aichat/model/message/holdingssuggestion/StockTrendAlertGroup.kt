/*
 * Turns the domain holdings suggestions into UI groups of stocks with buy/sell signals.
 * toTrendAlertGroups walks Type.all in its fixed order and takes the domain list that matches each
 * type. It maps each item through toUiModel and keeps only the types that have stocks, each as a
 * group with hasClick false. Type is a sealed set of four objects that carry a title and a short
 * summary, and toInventoryLogFrom gives each one its own log key.
 */
package com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion

import com.privovio.publicfeature.domain.model.aichat.message.suggestion.AiChatHoldingsSuggestions

/**
 * 買賣訊號分組
 *
 * @property type 分組類型
 * @property hasClick 是否點擊
 * @property stockTrendAlerts 股票{[StockTrendAlert]}
 */
data class StockTrendAlertGroup(
    val type: Type,
    val hasClick: Boolean = false,
    val stockTrendAlerts: List<StockTrendAlert> = listOf()
) {

    /**
     * 指定股票的買賣訊號
     *
     * @property stockId 股票代碼
     * @property stockName 股票名稱
     * @property comment 評論
     */
    data class StockTrendAlert(
        val stockId: String,
        val stockName: String,
        val comment: String
    )

    /**
     * Being sealed lets both when expressions cover every type without an else, so adding a
     * subtype forces updates there, but all must be extended by hand or the new type is never
     * grouped.
     */
    sealed class Type(val title: String, val shortSummary: String) {
        data object StrongObservation : Type("短線強勢", "短線動能強的股票")
        data object WatchForWeakness : Type("留意轉弱", "高檔震盪且量能不明的股票")
        data object MidLongTermStable : Type("中長線穩健", "防禦型或穩定成長的股票")
        data object SidewaysConsolidation : Type("盤勢待變", "可能即將突破或調整的股票")

        /**
         * The getter builds a new list on each access; its order sets the order of the groups
         * returned by toTrendAlertGroups.
         */
        companion object {
            /**
             * 所有的類型
             */
            val all: List<Type>
                get() = listOf(
                    StrongObservation,
                    WatchForWeakness,
                    MidLongTermStable,
                    SidewaysConsolidation
                )

            /**
             * 轉換為Inventory指定選擇時要添加的log
             *
             * @receiver Type
             * @return Inventory
             */
            internal fun Type.toInventoryLogFrom(): String {
                // Each type maps to one fixed log string.
                return when (this) {
                    Type.MidLongTermStable -> "midLongTermStable"
                    Type.SidewaysConsolidation -> "sideWaysConsolidation"
                    Type.StrongObservation -> "strongObservation"
                    Type.WatchForWeakness -> "watchForWeakness"
                }
            }
        }
    }

    companion object {
        /**
         * 轉換到分組
         */
        internal fun AiChatHoldingsSuggestions.toTrendAlertGroups(): List<StockTrendAlertGroup> {
            // The output order follows Type.all, not the domain data: if only watchForWeakness and
            // midLongTermStable have items, the result is [WatchForWeakness, MidLongTermStable].
            return mutableListOf<StockTrendAlertGroup>().also { list ->
                Type.all.forEach { trendAlertType ->
                    val stockTrendAlerts = when (trendAlertType) {
                        Type.MidLongTermStable -> trendAlerts.midLongTermStable.map { it.toUiModel() }
                        Type.SidewaysConsolidation -> trendAlerts.sidewaysConsolidation.map { it.toUiModel() }
                        Type.StrongObservation -> trendAlerts.strongObservation.map { it.toUiModel() }
                        Type.WatchForWeakness -> trendAlerts.watchForWeakness.map { it.toUiModel() }
                    }

                    // Empty categories are skipped, so the result may be empty, holds at most four
                    // groups and never holds an empty group.
                    if (stockTrendAlerts.isNotEmpty()) {
                        val trendAlertGroup = StockTrendAlertGroup(
                            type = trendAlertType,
                            hasClick = false,
                            stockTrendAlerts = stockTrendAlerts
                        )
                        list.add(trendAlertGroup)
                    }
                }
            }
        }

        /**
         * Copies the three fields one for one into the UI model.
         */
        private fun AiChatHoldingsSuggestions.TrendAlerts.StockTrendAlert.toUiModel(): StockTrendAlertGroup.StockTrendAlert {
            return StockTrendAlertGroup.StockTrendAlert(
                stockId = this.stockId,
                stockName = this.stockName,
                comment = this.comment
            )
        }
    }
}

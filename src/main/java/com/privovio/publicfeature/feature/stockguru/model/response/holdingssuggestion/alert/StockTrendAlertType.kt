/*
 * Defines the four trend-alert categories as sealed-class singletons, each carrying a display
 * title and a short summary. getAll returns them in a fixed order, and StockTrendAlertGroup uses
 * that order to build and sort its groups.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert

/**
 * 走勢預警
 */
sealed class StockTrendAlertType(
    val title: String,
    val shortSummary: String,
) {
    data object StrongObservation : StockTrendAlertType(
        title = "短線強勢",
        shortSummary = "短線動能強的股票",
    )

    data object MidLongTermStable : StockTrendAlertType(
        title = "中長線穩健",
        shortSummary = "防禦型或穩定成長的股票",
    )

    data object SidewaysConsolidation : StockTrendAlertType(
        title = "盤勢待變",
        shortSummary = "可能即將突破或調整的股票",
    )

    data object WatchForWeakness : StockTrendAlertType(
        title = "留意轉弱",
        shortSummary = "高檔震盪且量能不明的股票",
    )

    companion object {
        /**
         * The order here sets the group order: StrongObservation comes first and WatchForWeakness
         * last.
         */
        internal fun getAll(): List<StockTrendAlertType> = listOf(
            StrongObservation,
            MidLongTermStable,
            SidewaysConsolidation,
            WatchForWeakness,
        )
    }
}

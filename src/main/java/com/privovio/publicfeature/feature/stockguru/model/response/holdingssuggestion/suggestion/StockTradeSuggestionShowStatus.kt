/*
 * Marks whether a suggestion group is shown expanded or folded. Groups default to Folded.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion

/**
 * 交易建議群組顯示狀態
 */
sealed class StockTradeSuggestionShowStatus {
    data object Expanded: StockTradeSuggestionShowStatus()
    data object Folded: StockTradeSuggestionShowStatus()
}

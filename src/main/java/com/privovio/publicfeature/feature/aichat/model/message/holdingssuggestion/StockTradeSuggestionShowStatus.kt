/*
 * Whether a suggestion group's stock list is shown folded or expanded.
 */
package com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion

sealed class StockTradeSuggestionShowStatus {

    data object Folded: StockTradeSuggestionShowStatus()

    data object Expanded: StockTradeSuggestionShowStatus()
}

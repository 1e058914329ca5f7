/*
 * Converts domain holdings suggestions into UI groups, one per trade type. toTradeSuggestionGroups
 * walks Type.all and keeps the domain stock summaries whose mapped type matches. It converts each
 * one with toUiModel and pairs the group with the chip adjustment suggestion for that type. New
 * groups keep the default showStatus of Folded.
 */
package com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion

import com.privovio.publicfeature.domain.model.aichat.message.suggestion.AiChatHoldingsSuggestions

data class StockTradeSuggestionGroup(
    val type: Type,
    val adjustmentSuggestion: String = "",
    val stockSummaries: List<StockSummary> = listOf(),
    val showStatus: StockTradeSuggestionShowStatus = StockTradeSuggestionShowStatus.Folded
) {

    data class StockSummary(
        val stockId: String,
        val stockName: String,
        val analysis: String,
        val trend: String,
        val suggestion: String,
        val tradeSuggestionType: Type
    )

    /**
     * Each object carries the fixed title string shown for its group.
     */
    sealed class Type(val title: String) {
        data object Increase: Type("建議加碼")

        data object Decrease: Type("建議減碼")

        data object UnChange: Type("建議維持")

        companion object {
            /**
             * Fixes group order: Increase, then Decrease, then UnChange; a new subtype must be
             * listed here too or its stocks appear in no group.
             */
            val all: List<Type>
                get() = listOf(Increase, Decrease, UnChange)
        }
    }

    companion object {
        /**
         * Exhaustive when, so a new domain type fails to compile until it is mapped here.
         */
        private fun AiChatHoldingsSuggestions.TradeSuggestionType.toUiType(): Type {
            return when (this) {
                AiChatHoldingsSuggestions.TradeSuggestionType.Decrease -> Type.Decrease
                AiChatHoldingsSuggestions.TradeSuggestionType.Increase -> Type.Increase
                AiChatHoldingsSuggestions.TradeSuggestionType.UnChange -> Type.UnChange
            }
        }

        private fun AiChatHoldingsSuggestions.StockSummary.toUiModel(): StockSummary {
            return StockSummary(
                stockId = this.stockId,
                stockName = this.stockName,
                analysis = this.analysis,
                trend = this.trend,
                suggestion = this.suggestion,
                tradeSuggestionType = this.tradeSuggestionType.toUiType()
            )
        }

        // One group per type that has at least one stock, in the order of Type.all
        internal fun AiChatHoldingsSuggestions.toTradeSuggestionGroups(): List<StockTradeSuggestionGroup> {
            // Each type is checked once, so every stock summary lands in exactly one group,
            // keeping input order; types with no stocks yield null and mapNotNull drops them.
            // Example: two Decrease stocks alone give a single Decrease group.
            return Type.all.mapNotNull { type ->
                val targetItems = stockSummaries.filter { it.tradeSuggestionType.toUiType() == type }
                    .map { it.toUiModel() }

                if (targetItems.isNotEmpty()) {
                    val suggestion = when (type) {
                        Type.Decrease -> chipAdjustmentSuggestions.decreasedChipSuggestion
                        Type.Increase -> chipAdjustmentSuggestions.increasedChipSuggestion
                        Type.UnChange -> chipAdjustmentSuggestions.unchangedChipSuggestion
                    }
                    StockTradeSuggestionGroup(
                        type = type,
                        adjustmentSuggestion = suggestion,
                        stockSummaries = targetItems
                    )
                } else {
                    null
                }
            }
        }
    }
}

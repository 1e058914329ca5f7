/*
 * Defines the three UI suggestion types, each carrying its display title, and maps the domain
 * suggestion type onto them one to one.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion

import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.response.TradeSuggestionType

/**
 * 股神交易建議類型
 */
sealed class StockTradeSuggestionUiType(val title: String) {
    data object Increase: StockTradeSuggestionUiType("建議增碼")
    data object Decrease: StockTradeSuggestionUiType("建議減碼")
    data object UnChange: StockTradeSuggestionUiType("建議維持")

    companion object {

        /**
         * 轉換成UI 交易建議類型
         */
        internal fun TradeSuggestionType.toUiType(): StockTradeSuggestionUiType {
            return when(this) {
                TradeSuggestionType.Increase -> Increase
                TradeSuggestionType.Decrease -> Decrease
                TradeSuggestionType.UnChange -> UnChange
            }
        }

        /**
         * A getter, so each read builds a new list. Its order drives the group order built in
         * StockTradeSuggestionGroup.
         */
        internal val all: List<StockTradeSuggestionUiType>
            get() = listOf(Increase, Decrease, UnChange)
    }
}

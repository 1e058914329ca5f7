/*
 * Holds one stock's trade suggestion for display and maps a domain stock summary into it. The text
 * fields are copied as they are, and only the suggestion type is translated, through toUiType.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion

import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.response.InventoryStockGuruHoldingsSuggestions
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionUiType.Companion.toUiType

/**
 * 單檔交易建議
 */
data class StockTradeSuggestion(
    /**
     * 股票代碼
     */
    val stockId: String,
    /**
     * 股票名稱
     */
    val stockName: String,
    /**
     * 持股分析
     */
    val analysis: String,
    /**
     * 技術線型
     */
    val trend: String,
    /**
     * 調整建議
     */
    val suggestion: String,
    /**
     * 交易建議類型
     */
    val tradeSuggestionType: StockTradeSuggestionUiType
) {

    companion object {

        /**
         * 轉換成單檔交易建議
         */
        internal fun InventoryStockGuruHoldingsSuggestions.StockSummary.toStockTradeSuggestion(): StockTradeSuggestion {
            // Empty or blank domain text reaches the UI unchanged. The type conversion is an
            // exhaustive when over the domain values, so every summary gets a UI type.
            return StockTradeSuggestion(
                stockId = stockId,
                stockName = stockName,
                analysis = analysis,
                trend = trend,
                suggestion = suggestion,
                tradeSuggestionType = tradeSuggestionType.toUiType()
            )
        }
    }
}

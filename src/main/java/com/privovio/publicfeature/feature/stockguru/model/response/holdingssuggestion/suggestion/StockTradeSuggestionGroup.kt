/*
 * Builds the trade suggestion groups shown to the user, one group per UI suggestion type, in the
 * order Increase, Decrease, UnChange. A default list is created first. Each group is then filled
 * with its matching chip adjustment text and with the stock summaries whose converted type equals
 * the group's type. The copy never touches showStatus, so every group stays Folded. A type with no
 * matching stocks still yields a group, with an empty list.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion

import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.response.InventoryStockGuruHoldingsSuggestions
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestion.Companion.toStockTradeSuggestion
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionUiType.Companion.toUiType

/**
 * 交易建議群組
 */
data class StockTradeSuggestionGroup(
    /**
     * 交易建議類型
     */
    val type: StockTradeSuggestionUiType,
    /**
     * 建議
     */
    val adjustmentSuggestion: String = "",
    /**
     * 交易建議明細
     */
    val stockTradeSuggestionList: List<StockTradeSuggestion> = emptyList(),
    /**
     * 顯示狀態
     */
    val showStatus: StockTradeSuggestionShowStatus = StockTradeSuggestionShowStatus.Folded
) {

    companion object {

        /**
         * 建立預設交易建議群組清單
         */
        internal fun createDefaultGroupList(): List<StockTradeSuggestionGroup> {
            // StockTradeSuggestionUiType.all fixes both the number of groups and their order.
            return StockTradeSuggestionUiType.all.map { type ->
                StockTradeSuggestionGroup(
                    type = type
                )
            }
        }

        /**
         * 轉換成交易建議群組 List
         */
        internal fun InventoryStockGuruHoldingsSuggestions.toUiTradeSuggestionGroup(): List<StockTradeSuggestionGroup> {
            return createDefaultGroupList().map { group ->
                val adjustSuggestion = when (group.type) {
                    StockTradeSuggestionUiType.Increase -> chipAdjustmentSuggestions.increasedChipSuggestion
                    StockTradeSuggestionUiType.Decrease -> chipAdjustmentSuggestions.decreasedChipSuggestion
                    StockTradeSuggestionUiType.UnChange -> chipAdjustmentSuggestions.unchangedChipSuggestion
                }
                group.copy(
                    adjustmentSuggestion = adjustSuggestion,
                    stockTradeSuggestionList = stockSummaries
                        .filter {
                            // Each summary maps to exactly one UI type, so it lands in exactly one
                            // group, and the source order is kept. For example, a Decrease summary
                            // appears only in the second group.
                            it.tradeSuggestionType.toUiType() == group.type
                        }
                        .map {
                            it.toStockTradeSuggestion()
                        }
                )
            }
        }
    }
}

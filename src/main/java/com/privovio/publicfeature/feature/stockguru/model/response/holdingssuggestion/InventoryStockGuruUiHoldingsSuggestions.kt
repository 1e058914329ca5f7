/*
 * Converts the domain holdings-suggestions response into a UI model holding two group lists, trade
 * suggestions and trend alerts. Both conversions are extension functions declared inside companion
 * objects, so each one is reached by calling it within `with` on that companion.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion

import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.response.InventoryStockGuruHoldingsSuggestions
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertGroup
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.suggestion.StockTradeSuggestionGroup

/**
 * Constructing this with no arguments gives the default group lists; for trend alerts that is one
 * empty, unclicked group per alert type.
 */
data class InventoryStockGuruUiHoldingsSuggestions(
    val stockTradeSuggestionGroupList: List<StockTradeSuggestionGroup> = StockTradeSuggestionGroup.createDefaultGroupList(),
    val stockTrendAlertGroupList: List<StockTrendAlertGroup> = StockTrendAlertGroup.createDefaultGroupList(),
) {
    companion object {
        internal fun InventoryStockGuruHoldingsSuggestions.toUiSuggestions(): InventoryStockGuruUiHoldingsSuggestions {
            val tradeSuggestionGroups =
                with(StockTradeSuggestionGroup) { toUiTradeSuggestionGroup() }

            val trendAlertGroups =
                with(StockTrendAlertGroup) { toUiTrendAlertGroup() }
            return InventoryStockGuruUiHoldingsSuggestions(
                stockTradeSuggestionGroupList = tradeSuggestionGroups,
                stockTrendAlertGroupList = trendAlertGroups
            )
        }
    }
}

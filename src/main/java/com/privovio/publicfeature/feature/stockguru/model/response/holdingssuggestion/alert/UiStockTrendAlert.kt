/*
 * Holds one trend alert for display: stock id, name and comment. Its companion extension copies
 * the three same-named fields from a domain StockTrendAlert without changing them, and
 * StockTrendAlertGroup applies it to each alert.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert

import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.response.InventoryStockGuruHoldingsSuggestions

data class UiStockTrendAlert(
    val stockId: String,
    val stockName: String,
    val comment: String,
) {
    companion object {
        internal fun InventoryStockGuruHoldingsSuggestions.TrendAlerts.StockTrendAlert.toUiStockTrendAlert(): UiStockTrendAlert {
            return UiStockTrendAlert(
                stockId = this.stockId,
                stockName = this.stockName,
                comment = this.comment
            )
        }
    }
}

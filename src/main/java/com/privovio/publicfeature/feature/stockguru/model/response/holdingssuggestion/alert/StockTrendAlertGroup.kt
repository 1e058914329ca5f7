/*
 * Builds the UI trend-alert groups, one per StockTrendAlertType, in getAll() order.
 * toUiTrendAlertGroup starts from that default list and fills each group with the matching alert
 * list from the response's trendAlerts. Each alert is converted through UiStockTrendAlert.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert

import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.response.InventoryStockGuruHoldingsSuggestions

data class StockTrendAlertGroup(
    val type: StockTrendAlertType,
    val hasClick: Boolean = false,
    val stockTrendAlertList: List<UiStockTrendAlert> = listOf(),
) {
    companion object {
        internal fun createDefaultGroupList(): List<StockTrendAlertGroup> {
            return StockTrendAlertType.getAll().map {
                StockTrendAlertGroup(
                    type = it,
                    hasClick = false,
                )
            }
        }

        internal fun InventoryStockGuruHoldingsSuggestions.toUiTrendAlertGroup(): List<StockTrendAlertGroup> {
            return createDefaultGroupList().map { group ->
                val alerts = when (group.type) {
                    StockTrendAlertType.MidLongTermStable -> {
                        trendAlerts.midLongTermStable
                    }

                    StockTrendAlertType.SidewaysConsolidation -> {
                        trendAlerts.sidewaysConsolidation
                    }

                    StockTrendAlertType.StrongObservation -> {
                        trendAlerts.strongObservation
                    }

                    StockTrendAlertType.WatchForWeakness -> {
                        trendAlerts.watchForWeakness
                    }
                }.map {
                    with(UiStockTrendAlert) {
                        it.toUiStockTrendAlert()
                    }
                }
                // Only the alert list is replaced. An empty response field still gives a group
                // that is listed, with hasClick false.
                group.copy(
                    stockTrendAlertList = alerts,
                )
            }
        }
    }
}

/*
 * Holds a realtime inventory response as a list of rows, each a nested data class whose values are
 * all strings apart from a nullable market type.
 */
package com.privovio.pocket_domain.sb.repository.inventory.realtime.data

import com.privovio.pocket_domain.sb.model.data.SbMarketType

/**
 * Nothing here checks the list, so an empty inventoryList is a valid response.
 */
data class SbRepoGetRealtimeInventoryRes(
    val inventoryList: List<RealtimeInventory>,
) {
    /**
     * Only marketType can be null; callers must handle its absence, while marketTypeName is always
     * present as a string.
     */
    data class RealtimeInventory(
        val tradingCurrency: String,
        val marketPrice: String,
        val marketValue: String,
        val marketTypeName: String,
        val marketType: SbMarketType?,
        val realtimeVolume: String,
        val commodityId: String,
        val commodityName: String,
        val todayEntrustBuyVolume: String,
        val todayEntrustSellVolume: String,
        val todaySuccessDealBuyVolume: String,
        val todaySuccessDealSellVolume: String,
        val yesterdayVolume: String,
        val deliveryCurrency: String,
        val cost: String,
        val gainLoss: String,
        val gainLossRate: String,
        val realizedGainLoss: String,
        val realizedGainLossRate: String,
    )
}

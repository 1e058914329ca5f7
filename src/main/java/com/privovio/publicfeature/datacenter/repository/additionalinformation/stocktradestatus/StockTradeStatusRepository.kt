/*
 * Contract for trade-status data, offering a one-shot suspend fetch and a continuous subscription
 * stream.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktradestatus

import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktradestatus.data.RepoStockTradeStatusRes
import kotlinx.coroutines.flow.Flow

interface StockTradeStatusRepository {
    /**
     * Failures are returned inside the Result rather than thrown.
     */
    suspend fun getData(commodityIds: List<String>): Result<Map<String, RepoStockTradeStatusRes>>

    /**
     * Not suspending; updates arrive as emitted maps.
     */
    fun getSubscriptionData(commodityIds: List<String>): Flow<Map<String, RepoStockTradeStatusRes>>
}

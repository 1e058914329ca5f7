/*
 * Reduces each broker-inventory response to total shares per stock id across open brokers and
 * passes that map downstream, one map per upstream value.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase

import kotlinx.coroutines.flow.FlowCollector

/**
 * 回傳總股數
 *
 * Map<String, Long> key:stockId, value:總股數
 */
class ShareHoldingsCollector<T>(
    private val downstream: FlowCollector<Map<String, Long>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // As in BrokerRequestCollector, T must be a Response at runtime or the cast throws.
        value as GetLocalBrokerInventoryStocksFlowUseCase.Response
        val shareHoldings: Map<String, Long> = value.brokerInventories
            /** 只拿公開券商 */
            .filter {
                it.isOpen
            }
            /** 依照股號 group by */
            .flatMap {
                it.inventories
            }
            .groupBy(Inventory::stockId)
            /** 本盤總股數 */
            .mapValues {
                // Shares are summed over every holding of every inventory for the stock. For
                // example, holdings of 1000 and 500 at one open broker plus 200 at another give
                // 1700.
                it.value.sumOf { inventory ->
                    inventory.holdings.sumOf { holding ->
                        holding.share
                    }
                }
            }
            /** > 0 才表示有股數 */
            .filter { it.value > 0 }
        /** 回傳總股數 */
        downstream.emit(shareHoldings)
    }
}

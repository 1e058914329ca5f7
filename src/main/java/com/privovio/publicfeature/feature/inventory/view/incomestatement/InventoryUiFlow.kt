/*
 * Converts each domain inventory list into UI inventory rows, one row per holding, copying the
 * stock id, share, cost and dividends and mapping the trade type with toUiInventoryHoldingType. It
 * is cold like the other wrappers and emits once for every upstream list.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.feature.inventory.view.data.toUiInventoryHoldingType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.Inventory as UiInventory

/**
 * Cold Flow wrapper for UI inventory mapping.
 * Maps List<Inventory> to a list of UI inventories for UI consumption.
 */
class InventoryUiFlow(
    private val flow: Flow<List<Inventory>>
) : Flow<List<UiInventory>> {

    override suspend fun collect(
        collector: FlowCollector<List<UiInventory>>
    ) {
        flow.collect { inventories ->
            val uiInventories = inventories.flatMap { inventory ->
                inventory.holdings.map { holding ->
                    UiInventory(
                        commodityId = inventory.stockId,
                        commodityName = "",
                        tradeType = holding.tradeType.toUiInventoryHoldingType(),
                        share = holding.share,
                        totalCost = holding.totalCost,
                        shareDividend = holding.shareDividend.toLong(),
                        cashDividend = holding.cashDividend.toLong()
                    )
                }
            }
            collector.emit(uiInventories)
        }
    }
}

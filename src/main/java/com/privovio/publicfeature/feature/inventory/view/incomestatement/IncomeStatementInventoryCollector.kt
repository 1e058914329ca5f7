/*
 * Flattens domain inventories into income statement inventory rows and forwards the whole
 * resulting list downstream once per upstream emission.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.inventory.data.Inventory
import com.privovio.publicfeature.feature.inventory.view.data.toUiInventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.Inventory as IncomeStatementInventory

import kotlinx.coroutines.flow.FlowCollector

class IncomeStatementInventoryCollector(
    private val downstream: FlowCollector<List<IncomeStatementInventory>>,
) : FlowCollector<List<Inventory>> {
    /**
     * An inventory with no holdings contributes nothing, and an empty input list still emits an
     * empty list rather than skipping the emission.
     */
    override suspend fun emit(value: List<Inventory>) {
        // One income statement entry per holding; the stock name is left empty here
        downstream.emit(
            value.flatMap { sourceInventory ->
                sourceInventory.holdings.map {
                    // Every row reuses its parent inventory's stock id, so a stock with several
                    // holdings yields several rows sharing one stockNo. Dividends are stored as
                    // Long via toLong.
                    IncomeStatementInventory(
                        stockNo = sourceInventory.stockId,
                        stockName = "",
                        type = it.tradeType.toUiInventoryHoldingType(),
                        number = it.share,
                        cost = it.totalCost,
                        sharesDividend = it.shareDividend.toLong(),
                        cashDividend = it.cashDividend.toLong(),
                    )
                }
            }
        )
    }
}

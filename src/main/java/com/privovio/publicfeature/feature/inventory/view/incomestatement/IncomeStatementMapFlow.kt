/*
 * Provides a cold flow of income statement states: each collect wraps the downstream collector in
 * a fresh IncomeStatementMapCollector, so every upstream triple produces exactly one state. The
 * inventories and history are fixed at construction, so every emission starts from the same
 * history.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import com.privovio.publicfeature.domain.usecase.stock.data.StockProperty
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.Inventory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 監聽計算後和標的的資訊
 */
internal class IncomeStatementMapFlow(private val upstream: Flow<Triple<Map<String, GetStockCalculationRealtimeUseCase.Response.StockCalculation>, Map<String, StockCommodity>, Map<String, StockProperty>>>,
                                      private val aggregatedInventories: List<Inventory>,
                                      private val historyDateIncomeMap: Map<String, Long>) :
    Flow<IncomeStatementState> {
    override suspend fun collect(collector: FlowCollector<IncomeStatementState>) {
        // The upstream is collected again for each downstream collector, and an upstream exception
        // passes straight through.
        upstream.collect(IncomeStatementMapCollector(collector, aggregatedInventories, historyDateIncomeMap))
    }

}

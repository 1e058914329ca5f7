/*
 * Switches a stock calculation stream on or off by a Boolean: when true it emits the combined
 * latest realtime calculation, commodity map and property map for the given ids via
 * StockCalculationCombiner, otherwise nothing.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

/**
 * FlatMapLatest transform for stock calculation flow.
 * When the value is true, combines calculation, commodity, and property maps.
 * Otherwise, emits an empty flow.
 */
class StockCalculationFlatMapLatest(
    private val commodityIds: List<String>,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val viewModel: InventoryIncomeStatementViewModel
) {
    suspend fun FlowCollector<Any?>.invoke(value: Any?) {
        // Any value that is not a Boolean makes this cast throw.
        val isActive = value as Boolean
        if (isActive) {
            // combine waits until all three flows have emitted once, then emits again whenever any
            // of them does, using the others' latest values.
            emitAll(
                combine(
                    getStockCalculationRealtimeUseCase(
                        GetStockCalculationRealtimeUseCase.Request(commodityIds)
                    ),
                    viewModel.getStockCommodityMapFlow(commodityIds),
                    viewModel.getStockPropertyMapFlow(commodityIds),
                    StockCalculationCombiner()
                )
            )
        } else {
            // The empty flow completes at once, so nothing is emitted.
            emitAll(emptyFlow())
        }
    }
}

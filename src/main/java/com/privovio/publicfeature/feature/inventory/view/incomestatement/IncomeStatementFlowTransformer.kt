/*
 * Turns a list of held inventories into a live income-statistics flow. Lots with the same
 * commodity and trade type are merged first. Recent price changes for those commodities are then
 * fetched once and turned into a recent income total for each date. That total and the merged lots
 * are combined with a realtime flow driven by the view model's active state, and everything the
 * combined flow emits is forwarded to the collector.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.inventory.recentprice.GetInventoryRecentPriceChangeUseCase
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.Inventory

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

private class IncomeStatementFlowTransformer(
    private val inventoryRecentPriceChangeUseCase: GetInventoryRecentPriceChangeUseCase,
    private val viewModel: InventoryIncomeStatementViewModel,
    private val stockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase
) : suspend (FlowCollector<Any>, List<Inventory>) -> Unit {

    @ExperimentalCoroutinesApi
    override suspend fun invoke(collector: FlowCollector<Any>, result: List<Inventory>) {
        // The key joins commodity id and trade type, so a long lot and a short lot of one
        // commodity stay separate. groupBy only produces non-empty groups, so reduce always has an
        // element to start from. Fields that are not summed are taken from the first lot in each
        // group.
        val mergeInventory = result
            .groupBy { "${it.commodityId}_${it.tradeType}" }
            .map { (_, inventories) ->
                inventories.reduce { acc, next ->
                    acc.copy(
                        share = acc.share + next.share,
                        cost = acc.cost + next.cost,
                        shareDividend = acc.shareDividend + next.shareDividend,
                        cashDividend = acc.cashDividend + next.cashDividend
                    )
                }
            }

        val commodities = mergeInventory.map { it.commodityId }.distinct()
        // getOrThrow rethrows a failed lookup out of this transform, so no income flow is emitted
        // and the error goes upstream.
        val priceChange = inventoryRecentPriceChangeUseCase(
            GetInventoryRecentPriceChangeUseCase.Request(commodities)
        ).getOrThrow().recentPriceChanges

        // Pairs from all inventories are summed for each date; for example, 500 and -200 on the
        // same date give 300.
        val recentIncomeStatistics = mergeInventory.flatMap { inventory ->
            val recentPriceChange = priceChange.find {
                it.commodityId == inventory.commodityId
            }?.changes

            // Short positions gain when the price falls
            val sign = when (inventory.tradeType) {
                InventoryHoldingType.ShortSell -> -1
                InventoryHoldingType.Stock,
                InventoryHoldingType.MarginTrade,
                InventoryHoldingType.Emerging,
                InventoryHoldingType.Unknown -> 1
            }
            // Each change becomes a (date, income) pair. For example, 1000 shares with a change of
            // 0.5 give 500, or -500 for a short sell. The product is truncated toward zero before
            // the sign is applied, and a commodity with no price-change entry adds no points.
            recentPriceChange
                ?.map { change ->
                    change.date to (inventory.share * change.change).toLong() * sign
                } ?: emptyList()
        }
            .groupBy { it.first }
            .mapValues { map -> map.value.sumOf { it.second } }

        // transformLatest restarts the realtime transformer every time viewActiveFlow emits and
        // cancels the previous realtime subscription.
        val realtimeFlow = viewModel
            .viewActiveFlow
            .transformLatest(
                InventoryRealtimeTransformer(
                    commodityIds = commodities,
                    stockCalculationRealtimeUseCase = stockCalculationRealtimeUseCase,
                    viewModel = viewModel
                )
            )


        val incomeFlow = InventoryStatisticsFlow(
            realTimeFlow = realtimeFlow,
            inventories = mergeInventory,
            recentIncomeStatistics = recentIncomeStatistics
        )
        // emitAll keeps this transform suspended for as long as the income flow keeps running.
        collector.emitAll(incomeFlow)
    }
}

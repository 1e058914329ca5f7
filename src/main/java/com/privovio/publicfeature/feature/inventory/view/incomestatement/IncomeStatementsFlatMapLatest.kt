/*
 * Checks that a batch of income statements has no repeated commodity and trade type pair, then
 * re-emits the batch through the view model's sort strategy flow, sorted by
 * IncomeStatementSortLambda.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

/**
 * FlatMapLatest transform for IncomeStatementsResult flow.
 * - Detects duplicate keys and throws IllegalStateException
 * - Processes income statements through the sort strategy flow
 */
class IncomeStatementsFlatMapLatest(
    private val viewModel: InventoryIncomeStatementViewModel
) {
    suspend fun FlowCollector<Any?>.invoke(value: IncomeStatementsResult) {
        val map = value.incomeStatements
        val mapKeyList = map.map { it.commodityId.plus("_").plus(it.tradeType) }
        // Keys join commodityId, an underscore and tradeType, e.g. "2330" and type "A" give
        // "2330_A"; two items sharing both give fewer unique keys than items, and error throws
        // IllegalStateException.
        if (mapKeyList.toSet().size != map.size) {
            error("Found duplicate InventoryIncomeStatement items: total=${map.size}, unique=${mapKeyList.toSet().size}")
        }
        emitAll(
            viewModel.sortStrategyFlow.mapLatest(
                IncomeStatementSortLambda(map, viewModel, value)
            )
        )
    }
}

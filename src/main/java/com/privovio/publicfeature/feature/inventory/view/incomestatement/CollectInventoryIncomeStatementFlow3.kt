/*
 * Takes one CollectedIncomeStatements and rejects it if any commodity and trade type pair repeats.
 * It then streams statements re-sorted each time the sort strategy changes.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

class CollectInventoryIncomeStatementFlow3(private val model: InventoryIncomeStatementViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val collected = value as CollectedIncomeStatements
        
        // 確認資料內沒有 (commodityId, tradeType) 重複的條目
        val distinctKeys = collected.incomeStatements.map {
            "${it.appCommodity.commodityId}_${it.tradeType}"
        }.toSet()
        // Throws IllegalStateException on duplicates. For example, three statements with only two
        // unique keys report total=3, unique=2.
        check(distinctKeys.size == collected.incomeStatements.size) {
            "Found duplicate InventoryIncomeStatement items: total=${collected.incomeStatements.size}, unique=${distinctKeys.size}"
        }
        val incomeStatements = collected.incomeStatements
        // mapLatest cancels a running mapping when a new sort strategy arrives, so only the latest
        // ordering is emitted.
        val incomeStatementFlow = model.sortStrategyFlow
            .mapLatest(
                CollectInventoryIncomeStatementMapLatest2(incomeStatements, model, collected)
            )
        collector.emitAll(incomeStatementFlow)
    }
}

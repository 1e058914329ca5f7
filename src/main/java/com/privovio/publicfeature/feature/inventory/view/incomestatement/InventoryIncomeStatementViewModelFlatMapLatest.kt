/*
 * Turns a Boolean into a stream of RealtimeData for the collector it is given. When the Boolean is
 * true, the stream combines tick and price-reference flows for listed and emerging ids and
 * throttles them through the view model. When it is false, the stream is empty.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.feature.inventory.view.incomestatement.InventoryIncomeStatementViewModel.RealtimeData

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class InventoryIncomeStatementViewModelFlatMapLatest(private val viewModel: InventoryIncomeStatementViewModel, private val listedIds: List<String>, private val emergingIds: List<String>) : suspend (FlowCollector<RealtimeData>, Boolean) -> Unit {
    override suspend fun invoke(collector: FlowCollector<RealtimeData>, value: Boolean) {
        // With false, emptyFlow completes at once, so emitAll returns without emitting anything.
        collector.emitAll(if (value) {
            // combine emits nothing until each of the four flows has produced a value, and after
            // that it emits on every update.
            viewModel.throttleLatest(combine(
                flow = viewModel.stockTickFlow(listedIds),
                flow2 = viewModel.emergingTickFlow(emergingIds),
                flow3 = viewModel.stockPriceReferenceFlow(listedIds),
                flow4 = viewModel.emergingPriceReferenceFlow(emergingIds),
                transform = InventoryIncomeStatementViewModelCombineTransform()
            ), 250).map { data -> data }
        } else emptyFlow())
    }
}

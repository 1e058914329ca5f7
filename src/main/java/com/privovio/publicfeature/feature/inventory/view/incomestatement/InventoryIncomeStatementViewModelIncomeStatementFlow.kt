/*
 * Adapts a RealtimeData flow into a cold flow of income-statement results. Each collect wraps the
 * downstream collector in a new income-statement collector built from the same inventories, income
 * history, commodity map, gain response and view model. Nothing upstream runs until collect is
 * called.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.inventory.recentpricegain.GetInventoryRecentPriceGainUseCase
import com.privovio.publicfeature.feature.inventory.view.incomestatement.InventoryIncomeStatementViewModel.RealtimeData
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.Inventory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InventoryIncomeStatementViewModelIncomeStatementFlow(private val flow: Flow<RealtimeData>, private val aggregatedInventories: List<Inventory>, private val historyDateIncomeMap: Map<String, Long>, private val appCommodityMap: Map<String, AppCommodity>, private val recentPriceGainResponse: GetInventoryRecentPriceGainUseCase.Response?, private val viewModel: InventoryIncomeStatementViewModel) : Flow<InventoryIncomeStatementViewModelCollectResult> {
    override suspend fun collect(collector: FlowCollector<InventoryIncomeStatementViewModelCollectResult>) {
        // Collection lasts as long as the upstream flow, and any exception thrown upstream or by
        // the collector reaches the caller.
        flow.collect(InventoryIncomeStatementViewModelIncomeStatementCollector(
            collector = collector,
            aggregatedInventories = aggregatedInventories,
            historyDateIncomeMap = historyDateIncomeMap,
            appCommodityMap = appCommodityMap,
            recentPriceGainResponse = recentPriceGainResponse,
            viewModel = viewModel
        ))
    }
}

/*
 * Re-emits the flow that the local broker inventory stocks use case builds from the given request
 * into the caller's collector.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun InventoryRecentEventViewModel.emitInventoryShareHoldings(
    collector: FlowCollector<Map<String, Pair<Long, Double>>>,
    request: GetLocalBrokerInventoryStocksFlowUseCase.Request
) {
    val flow = getLocalBrokerInventoryStocksFlowUseCase(request)
    // Suspends until the use case flow completes or fails.
    collector.emitAll(flow)
}

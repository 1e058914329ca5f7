/*
 * Relays the stocks flow from the view model's use case for one request into a collector typed as
 * Any?.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Switches to the local broker inventory stocks flow for each new request.
 */
private class LocalBrokerStocksFlatMapper(private val model: InventoryIncomeStatementViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        request: GetLocalBrokerInventoryStocksFlowUseCase.Request
    ) {
        // emitAll suspends until the use-case flow completes or is cancelled, so this call lasts
        // as long as that flow keeps emitting.
        collector.emitAll(model.getLocalBrokerInventoryStocksFlowUseCase.invoke(request))
    }
}

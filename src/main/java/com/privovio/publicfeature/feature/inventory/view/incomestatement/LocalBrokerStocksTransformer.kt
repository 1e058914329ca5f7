/*
 * Forwards every value of the local broker inventory stocks flow, built from the given request,
 * into the collector; its shape fits transform or transformLatest.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private class LocalBrokerStocksTransformer(private val useCase: GetLocalBrokerInventoryStocksFlowUseCase) :
    suspend (FlowCollector<Any>, GetLocalBrokerInventoryStocksFlowUseCase.Request) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Any>,
        request: GetLocalBrokerInventoryStocksFlowUseCase.Request
    ) {
        // emitAll suspends until the use case's flow completes, so this call lasts as long as that
        // flow.
        collector.emitAll(
            useCase(request)
        )
    }
}

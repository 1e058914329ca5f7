/*
 * Adapts a flow of latest-viewed-broker responses into a flow of inventory stock requests. Nothing
 * runs until collect is called, and each collection subscribes to upstream afresh with a new
 * BrokerRequestCollector sharing the given view model.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

import com.privovio.publicfeature.domain.usecase.broker.latestviewed.GetLatestViewedBrokerFlowUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BrokerRequestFlow(
    private val upstream: Flow<GetLatestViewedBrokerFlowUseCase.Response>,
    private val viewModel: InventoryIncomeStatementViewModel,
) : Flow<GetLocalBrokerInventoryStocksFlowUseCase.Request> {
    override suspend fun collect(collector: FlowCollector<GetLocalBrokerInventoryStocksFlowUseCase.Request>) {
        upstream.collect(BrokerRequestCollector(collector, viewModel))
    }
}

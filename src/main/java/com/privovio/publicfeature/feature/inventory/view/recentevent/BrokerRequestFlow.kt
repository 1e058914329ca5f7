/*
 * Adapts the latest-viewed-broker flow into a flow of inventory-stock requests without buffering.
 * Collecting this flow collects the upstream, and BrokerRequestCollector maps each upstream value
 * and emits it in the same coroutine.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.domain.usecase.broker.latestviewed.GetLatestViewedBrokerFlowUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 使用客製方式將上游轉換成所需 [GetLocalBrokerInventoryStocksFlowUseCase.Request] flow
 */
class BrokerRequestFlow(
    private val upstream: Flow<GetLatestViewedBrokerFlowUseCase.Response>
) : Flow<GetLocalBrokerInventoryStocksFlowUseCase.Request> {
    override suspend fun collect(collector: FlowCollector<GetLocalBrokerInventoryStocksFlowUseCase.Request>) {
        upstream.collect(BrokerRequestCollector(collector))
    }
}

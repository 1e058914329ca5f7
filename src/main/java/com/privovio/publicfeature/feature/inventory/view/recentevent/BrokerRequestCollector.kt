/*
 * Turns each latest-viewed-broker response into an inventory-stock request and forwards it to the
 * wrapped collector, one request per upstream value. BrokerRequestFlow creates a new instance for
 * each collection, and the collector keeps no state between emissions.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.domain.usecase.broker.data.LatestViewedBroker
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.GetLatestViewedBrokerFlowUseCase
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase

import kotlinx.coroutines.flow.FlowCollector

/**
 * 回傳自訂 [GetLocalBrokerInventoryStocksFlowUseCase.Request]
 */
class BrokerRequestCollector<T>(
    private val downstream: FlowCollector<GetLocalBrokerInventoryStocksFlowUseCase.Request>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This cast makes a Response the required runtime type for any T; any other value throws
        // ClassCastException before anything is emitted.
        value as GetLatestViewedBrokerFlowUseCase.Response
        val request = GetLocalBrokerInventoryStocksFlowUseCase.Request(
            when (val broker = value.broker) {
                /** 證券商 */
                is LatestViewedBroker.SpecificBroker -> {
                    // A specific broker narrows the request to that broker's id.
                    GetLocalBrokerInventoryStocksFlowUseCase.Request.Type.Target(
                        brokerId = broker.brokerId
                    )
                }

                /** 整體證券商 */
                LatestViewedBroker.All -> {
                    GetLocalBrokerInventoryStocksFlowUseCase.Request.Type.All
                }
            }
        )
        downstream.emit(request)
    }
}

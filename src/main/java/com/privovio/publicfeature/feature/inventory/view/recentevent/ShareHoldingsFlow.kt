/*
 * Wraps a broker-inventory response flow so that collecting it yields per-stock share totals. Each
 * collection runs the upstream through a new ShareHoldingsCollector in the same coroutine.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 使用客製方式將上游轉換成所需股數 flow
 */
class ShareHoldingsFlow(
    private val upstream: Flow<GetLocalBrokerInventoryStocksFlowUseCase.Response>
) : Flow<Map<String, Long>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Long>>) {
        upstream.collect(
            ShareHoldingsCollector(collector)
        )
    }
}

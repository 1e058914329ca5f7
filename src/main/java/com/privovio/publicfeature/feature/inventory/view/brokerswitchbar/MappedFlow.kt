/*
 * Adapts a cold flow of stock use-case responses into a flow of broker inventory lists; the
 * upstream runs only when this flow is collected.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import com.privovio.publicfeature.domain.usecase.inventory.data.BrokerInventory
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.GetLocalBrokerInventoryStocksFlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<GetLocalBrokerInventoryStocksFlowUseCase.Response>
) : Flow<List<BrokerInventory>> {
    /**
     * Collects the upstream responses and emits their broker inventories to [downstream].
     */
    override suspend fun collect(downstream: FlowCollector<List<BrokerInventory>>) {
        // Each collection wraps the downstream in a new MappingCollector, so separate collections
        // share nothing.
        upstream.collect(MappingCollector(downstream))
    }
}

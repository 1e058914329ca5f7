/*
 * Turns a flow of broker-account responses into a flow of account lists by wrapping the downstream
 * collector in a mapping collector.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.domain.usecase.broker.account.GetTwBrokerAccountFlowUseCase
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerAccount

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BrokerAccountFlow(
    private val innerFlow: Flow<GetTwBrokerAccountFlowUseCase.Response>
) : Flow<List<BrokerAccount>> {
    override suspend fun collect(collector: FlowCollector<List<BrokerAccount>>) {
        // Built anew on each collect call, so every downstream collector gets its own wrapper.
        val mapCollector = BrokerAccountMapCollector<GetTwBrokerAccountFlowUseCase.Response>(collector)
        innerFlow.collect(mapCollector)
    }
}

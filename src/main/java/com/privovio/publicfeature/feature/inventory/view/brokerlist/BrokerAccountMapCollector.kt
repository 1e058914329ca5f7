/*
 * Unwraps each broker-account response into its account list and forwards it downstream, one list
 * per response, in arrival order.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.domain.usecase.broker.account.GetTwBrokerAccountFlowUseCase
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerAccount

import kotlinx.coroutines.flow.FlowCollector

class BrokerAccountMapCollector<T>(
    private val collector: FlowCollector<List<BrokerAccount>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not this response type throws ClassCastException here, whatever T is.
        val brokerAccountList = (value as GetTwBrokerAccountFlowUseCase.Response)
            .brokerAccountList
        collector.emit(brokerAccountList)
    }
}

/*
 * Lets a collector of LatestViewedBroker receive use-case responses. Each emitted value is cast to
 * GetLatestViewedBrokerFlowUseCase.Response, and only its broker is passed on.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import com.privovio.publicfeature.domain.usecase.broker.data.LatestViewedBroker
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.GetLatestViewedBrokerFlowUseCase
import kotlinx.coroutines.flow.FlowCollector

internal class LatestViewedBrokerCollector<T>(
    private val collector: FlowCollector<LatestViewedBroker>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // T is unchecked, so the upstream must emit Response values; any other value throws
        // ClassCastException here.
        val response = value as GetLatestViewedBrokerFlowUseCase.Response
        val broker = response.broker
        collector.emit(broker)
    }
}

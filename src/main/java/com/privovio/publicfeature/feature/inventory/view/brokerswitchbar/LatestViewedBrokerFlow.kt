/*
 * Maps the latest-viewed-broker response flow to a flow of only the broker. It does this by
 * collecting the source through a LatestViewedBrokerCollector that wraps the downstream collector.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerswitchbar

import com.privovio.publicfeature.domain.usecase.broker.data.LatestViewedBroker
import com.privovio.publicfeature.domain.usecase.broker.latestviewed.GetLatestViewedBrokerFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LatestViewedBrokerFlow(
    private val source: Flow<GetLatestViewedBrokerFlowUseCase.Response>
) : Flow<LatestViewedBroker> {

    override suspend fun collect(collector: FlowCollector<LatestViewedBroker>) {
        // Each collect call starts a new collection of the source, so the mapping runs separately
        // for every collector.
        source.collect(
            LatestViewedBrokerCollector(collector = collector)
        )
    }
}

/*
 * Applies FilterByDefinitionCollector to an upstream flow of market time events, keeping only
 * those whose value equals the repository's definition.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只要是 [MarketTimeEvent] 並且 value 要是 [repository.additionalInformationDefinition] 的
 */
class FilterByDefinitionFlow(
    private val upstream: Flow<MarketTimeEvent>,
    private val repository: CommodityCorrectionDayKRepository
) : Flow<MarketTimeEvent> {
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        // Collection is lazy: the upstream is collected only when this flow is collected, once for
        // each collect call.
        upstream.collect(
            FilterByDefinitionCollector(
                downstream = collector,
                repository = repository,
            )
        )
    }
}

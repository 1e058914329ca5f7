/*
 * Adapts a flow of MarketTimeEvent into a flow of the shared tempTicks map. Each collection wraps
 * the downstream collector in a MarketTimeEventCollector built from the given repository and
 * tempTicks. Every upstream event therefore writes an empty tick for its commodity into that map
 * and then re-emits the map.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MarketTimeEventFlow(
    private val flow: Flow<MarketTimeEvent>,
    private val repository: CommodityCalculationRepository,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<ConcurrentHashMap<String, CalculationAdditionalInformation>> {

    /**
     * Each collect re-collects the upstream flow, but all collectors write to the same tempTicks
     * map. Running several collections at once therefore shares and overwrites the same entries.
     */
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>) {
        flow.collect(
            MarketTimeEventCollector(
                collector = collector,
                repository = repository,
                tempTicks = tempTicks
            )
        )
    }

}

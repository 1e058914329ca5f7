/*
 * Adapts a flow of calculation cache maps into a flow of RepoCalculationRes results by routing
 * each map through AllSubscriptionMap3Collector.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

class AllSubscriptionMap3Flow(
    private val upstream: Flow<ConcurrentHashMap<String, CalculationAdditionalInformation>>,
    private val repository: CommodityCalculationRepository) : Flow<RepoCalculationRes> {
    override suspend fun collect(collector: FlowCollector<RepoCalculationRes>) {
        // It is cold like the other adapters, so each collect call starts its own upstream
        // collection and its own mapping pass.
        upstream.collect(
            AllSubscriptionMap3Collector(
            collector = collector,
            repository = repository
        ))
    }

}

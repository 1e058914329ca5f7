/*
 * Converts every emitted cache map into a RepoCalculationRes through the repository and forwards
 * it, one result per upstream value.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

class AllSubscriptionMap3Collector(
    private val collector: FlowCollector<RepoCalculationRes>,
    private val repository: CommodityCalculationRepository
) : FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>> {
    override suspend fun emit(value: ConcurrentHashMap<String, CalculationAdditionalInformation>) {
        // When upstream is AllSubscriptionMap1Flow or AllSubscriptionMap2Flow, value is their
        // shared cache itself, so mapToResponse sees its contents at call time.
        val newRes = repository.mapToResponse(value)
        collector.emit(newRes)
    }

}

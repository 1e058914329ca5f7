/*
 * Maps each upstream value, which is expected to be the shared tick map, to a RepoCalculationRes
 * through the repository and emits it.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

class TargetSubscriptionDataMapCollector3(
    private val collector: FlowCollector<RepoCalculationRes>,
    private val repository: CommodityCalculationRepository
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Erasure means only the map class is checked, not its key and value types; null or any
        // other type throws.
        val tempTicks = value as ConcurrentHashMap<String, CalculationAdditionalInformation>

        val actualResult = repository.mapToResponse(
            tempTicks,
        )

        collector.emit(actualResult)
    }
}

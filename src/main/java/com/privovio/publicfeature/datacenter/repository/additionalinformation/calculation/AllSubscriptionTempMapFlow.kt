/*
 * Wraps a filtered map flow so that each collection sends its maps through the cache-merging
 * collector. This turns single-commodity updates into full cached snapshots.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AllSubscriptionTempMapFlow<T : CalculationAdditionalInformation>(
    private val upstream: Flow<Map<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, T>
) : Flow<Map<String, CalculationAdditionalInformation>> {

    /**
     * Each collect makes a new collector, but all of them write to the same tempTicks passed in.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>>) {
        upstream.collect(
            AllSubscriptionTempMapCollector(
                collector = collector,
                tempTicks = tempTicks
            )
        )
    }
}

/*
 * Cold flow that, on each collect, feeds upstream maps through a TempTicksMapCollector, so
 * downstream receives the accumulated tempTicks map after every upstream map.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class TempTicksMapFlow<T>(
    private val upstream: Flow<Any?>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<Map<String, CalculationAdditionalInformation>> {

    /**
     * Passing a Map collector where a ConcurrentHashMap collector is expected compiles because
     * FlowCollector's type parameter is contravariant.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>>) {
        upstream.collect(TempTicksMapCollector<T>(collector, tempTicks))
    }
}

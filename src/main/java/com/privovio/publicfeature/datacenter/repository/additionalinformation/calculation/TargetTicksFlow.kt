/*
 * Wraps a flow of commodity information maps so that every collection goes through a
 * TargetTicksCollector, which adds entries to the given tempTicks map.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TargetTicksFlow(private val flow: Flow<Map<String, CalculationAdditionalInformation>>, private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>) : Flow<Map<String, CalculationAdditionalInformation>> {
    /**
     * All collections share the one tempTicks map, so entries from earlier or concurrent
     * collections stay in it and appear in every later emission.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>>) {
        flow.collect(
            TargetTicksCollector(
                collector = collector,
                tempTicks = tempTicks
            )
        )
    }
}

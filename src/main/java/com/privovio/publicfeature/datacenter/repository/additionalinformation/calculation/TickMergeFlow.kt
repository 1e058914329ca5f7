package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Accumulate ticks by merging incoming ticks.
 *
 * @param flow Original flow which emit real-time ticks.
 * @param tempTicks Temp additional information.
 */
class TickMergeFlow(
    private val flow: Flow<Map<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<ConcurrentHashMap<String, CalculationAdditionalInformation>> {

    /**
     * Downstream receives the live tempTicks map on every emission, not a snapshot, so its
     * contents can change after emission as later merges run.
     */
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>) {
        flow.collect(
            TickMergeCollector(
                collector = collector,
                tempTicks = tempTicks
            )
        )
    }
}

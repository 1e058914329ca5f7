/*
 * Wraps an upstream flow of keyed batches so that collecting it sends every batch through a
 * TempTicksCollector into the tempTicks map given at construction.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

/**
 * Maps each batch of [flow] onto the shared [tempTicks] map.
 */
class TempTicksFlow(
    private val flow: Flow<Map<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
): Flow<ConcurrentHashMap<String, CalculationAdditionalInformation>> {
    
    /**
     * Each collection reuses that same map without clearing it, so separate collectors share and
     * extend one accumulated state.
     */
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>) {
        flow.collect(
            TempTicksCollector(collector, tempTicks)
        )
    }
}

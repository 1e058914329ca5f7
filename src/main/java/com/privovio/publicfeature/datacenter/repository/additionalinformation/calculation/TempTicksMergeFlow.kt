/*
 * Adapts a flow of tick maps so that each upstream emission is merged into the given tempTicks map
 * by a TempTicksMergeCollector. The merged map is then emitted downstream. Each collect call
 * collects the upstream flow again.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到tick後與儲存的 temp ticks 比較，需是進來的較大，才存入 temp ticks
 */
internal class TempTicksMergeFlow(
    private val flow: Flow<Map<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<ConcurrentHashMap<String, CalculationAdditionalInformation>> {

    /**
     * Each collection gets its own merge collector, but they all write to the same tempTicks
     * instance.
     */
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>) {
        flow.collect(
            TempTicksMergeCollector(collector, tempTicks)
        )
    }

}

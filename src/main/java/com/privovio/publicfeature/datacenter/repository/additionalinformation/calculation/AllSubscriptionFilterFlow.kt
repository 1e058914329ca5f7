/*
 * Wraps an upstream map flow so that each collection sends its maps through an out-of-order filter
 * for one commodity, which reads the shared tempTicks cache.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AllSubscriptionFilterFlow<T : CalculationAdditionalInformation>(
    private val upstream: Flow<Map<String, CalculationAdditionalInformation>>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, T>
) : Flow<Map<String, CalculationAdditionalInformation>> {

    /**
     * Nothing runs until this is collected. Each collect creates a fresh filter collector, so no
     * per-collection state is kept apart from the shared cache.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>>) {
        upstream.collect(
            AllSubscriptionFilterCollector(
                collector = collector,
                commodityId = commodityId,
                tempTicks = tempTicks
            )
        )
    }
}

/*
 * Limits an upstream of commodity-keyed calculation maps to emissions that bring a new or greater
 * value for commodityId. Each collect call builds its own TargetSubscriptionFilterCollector on the
 * given tempTicks, so flows for different commodities can read one cache.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter only one commodity information
 *
 */
internal class TargetSubscriptionFilterFlow(
    private val upstream: Flow<Map<String, CalculationAdditionalInformation>?>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<Map<String, CalculationAdditionalInformation>?> {
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>?>) {
        val myCollector = TargetSubscriptionFilterCollector(
            downstream = collector,
            commodityId = commodityId,
            tempTicks = tempTicks
        )
        // Upstream values go through the filter in order, and a skipped value produces no
        // downstream emission.
        upstream.collect(myCollector)
    }
}

/*
 * Wraps a flow of partial calculation maps so that every batch is merged into tempTicks before
 * being passed on. Every collection of this flow writes into the same map instance.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommodityCalculationRepositoryAllSubscriptionTickFlow(
    private val flow: Flow<Map<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<Map<String, CalculationAdditionalInformation>> {

    /**
     * Each collection builds a new merging collector around the same tempTicks, so concurrent
     * collectors share and update one cache.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>>) {
        flow.collect(
            CommodityCalculationRepositoryAllSubscriptionMapCollector(
                collector,
                tempTicks
            )
        )
    }
}

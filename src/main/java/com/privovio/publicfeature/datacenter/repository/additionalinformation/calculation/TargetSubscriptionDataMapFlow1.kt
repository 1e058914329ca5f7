/*
 * On each collect, feeds realtime actions from upstream through a
 * TargetSubscriptionDataMapCollector1, producing nullable calculation maps for the listed
 * commodities and processing steps.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TargetSubscriptionDataMapFlow1(
    private val flow: Flow<RealtimeAction>,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: CommodityCalculationRepository,
    private val processingSteps: List<CalculationProcessingType>
) : Flow<Map<String, CalculationAdditionalInformation>?> {
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>?>) {
        // The AtomicInteger is passed on as is, so a second collection that reuses the counter
        // keeps counting past the commodity count and never triggers the full fetch.
        flow.collect(
            TargetSubscriptionDataMapCollector1(
                collector,
                subscriptionCount,
                commodityIds,
                repository,
                processingSteps
            )
        )
    }
}

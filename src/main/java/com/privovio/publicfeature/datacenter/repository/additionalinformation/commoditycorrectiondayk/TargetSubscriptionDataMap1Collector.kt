/*
 * Maps each RealtimeAction to a nullable map of correction day K information. Subscribe results
 * are only counted until the last commodity id reports, and then one snapshot is fetched from the
 * repository. Data updates pass straight through as single-entry maps.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicInteger

internal class TargetSubscriptionDataMap1Collector<T>(
    private val collector: FlowCollector<Map<String, CorrectionDayKAdditionalInformation>?>,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: CommodityCorrectionDayKRepository<*>,
    private val processingSteps: List<String>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val mapResult = when (val action = value as RealtimeAction) {
            is RealtimeAction.SubscribeSuccess,
            is RealtimeAction.SubscribeFailure -> {
                // 所有商品都回報訂閱結果後，才取一次最新資料
                if (subscriptionCount.incrementAndGet() == commodityIds.size) {
                    // getOrNull turns a failed fetch into a null emission instead of an exception.
                    repository.getTargetLatestData(commodityIds, processingSteps).getOrNull()
                } else {
                    null
                }
            }

            is RealtimeAction.DataUpdate<out AdditionalInformation> -> {
                // Wrapping the update in a one-entry map keyed by its commodityId gives it the
                // same shape as the snapshot, so downstream can merge both the same way.
                val information = action.information as CorrectionDayKAdditionalInformation
                mapOf(information.commodityId to information)
            }
        }
        // Null is emitted too, so every upstream action produces exactly one downstream value.
        collector.emit(mapResult)
    }
}

/*
 * Converts each realtime action into a map for downstream. A data update becomes a one-entry map.
 * Subscription replies are counted across all commodities until the last one triggers a full
 * fetch.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.FlowCollector

internal class AllSubscriptionMapCollector<T : CalculationAdditionalInformation>(
    private val collector: FlowCollector<Map<String, CalculationAdditionalInformation>?>,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: CommodityCalculationRepository<T>,
    private val processingSteps: List<CalculationAdditionalInformationProcessingStep>,
    private val strategy: CacheStrategy
) : FlowCollector<RealtimeAction> {

    override suspend fun emit(value: RealtimeAction) {
        when (value) {
            is RealtimeAction.DataUpdate -> {
                value.information.let {
                    // The key is the commodity id carried inside the information, not the id this
                    // branch subscribed for. The downstream filter looks up the branch id.
                    collector.emit(mapOf((it as CalculationAdditionalInformation).commodityId to it))
                }
            }
            //訂閱成功或者失敗
            is RealtimeAction.SubscribeSuccess,
            is RealtimeAction.SubscribeFailure -> {
                // The counter is shared by all branches, and both success and failure count.
                // Example: with two ids and the counter at 0, the first reply makes 1 and emits
                // null. The second reply makes 2, which matches the size, so everything is
                // fetched.
                if (subscriptionCount.incrementAndGet() == commodityIds.size) {
                    // 所有商品都回應訂閱結果後，取得全部最新資料
                    repository.getAllLatestData(processingSteps, strategy).getOrNull()
                        .let {
                            // A failed fetch becomes null through getOrNull. That null is emitted
                            // and later removed by filterNotNull.
                            collector.emit(it)
                        }
                } else {
                    // Replies that are not the last emit null, which filterNotNull discards.
                    collector.emit(null)
                }
            }
        }
    }
}

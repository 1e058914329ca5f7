/*
 * Turns realtime actions into commodity-keyed calculation maps. A data update becomes a one-entry
 * map. Success and failure responses bump a shared counter, and only the response that brings it
 * to the commodity count fetches all latest data, while the others emit null.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.FlowCollector

/**
 *
 *
 * @property collector 收集指定商品的計算值匯流排
 * @property subscriptionCount 追蹤訂閱成功數的值
 * @property commodityIds 所有商品
 * @property repository 商品公式計算repository
 * @property processingSteps 處理的歷程
 */
class SubscriptionResultCollector(
    private val collector: FlowCollector<Map<String, CalculationAdditionalInformation>?>,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: CommodityCalculationRepository,
    private val processingSteps: List<Any>,
    private val strategy: CacheStrategy
) : FlowCollector<RealtimeAction> {
    override suspend fun emit(value: RealtimeAction) {
        val result: Map<String, CalculationAdditionalInformation>? = when (value) {
            // 單純回傳成功結果直接利用
            is RealtimeAction.DataUpdate -> {
                (value.information as CalculationAdditionalInformation).let {
                    // The update's own commodityId becomes the key, and the cast throws if the
                    // information is of another type.
                    mapOf(it.commodityId to it)
                }
            }
            // 所有商品的訂閱都有回應後，才取全部最新資料
            is RealtimeAction.SubscribeFailure -> {
                val currentCount = subscriptionCount.incrementAndGet()
                // Failures count the same as successes. With three commodities, responses one and
                // two yield null and the third fetches. With an empty list the count starts at
                // one, so it never matches.
                if (currentCount != commodityIds.size) {
                    null
                } else {
                    // getOrNull turns a failed fetch into null rather than throwing.
                    repository.getAllLatestData(processingSteps, strategy).getOrNull()
                }
            }
            is RealtimeAction.SubscribeSuccess -> {
                val currentCount = subscriptionCount.incrementAndGet()
                if (currentCount != commodityIds.size) {
                    null
                } else {
                    repository.getAllLatestData(processingSteps, strategy).getOrNull()
                }
            }
        }

        collector.emit(result)
    }
}

/*
 * Fetches and streams one kind of per-commodity day-K data, leaving the concrete type, the
 * placeholder value and the response mapping to subclasses. getTargetData makes one cached fetch
 * through GetTargetUseCase. getTargetSubscriptionData starts with that fetch, then refetches every
 * listed commodity whenever any one of them gets a realtime update. Each subscription call keeps
 * its own map of the latest values, and that map is merged into every emission. When the market
 * opens and the map is still empty, each commodity gets a placeholder so subscribers still receive
 * a response.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.extension.subscribeInformationKey
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * 日K相關資訊
 */
abstract class CommodityCorrectionDayKRepository<T : CorrectionDayKAdditionalInformation>(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 如何拿目標的日K數據
     */
    suspend fun getTargetData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep>
    ): Result<RepoCorrectionDayKRes> = withContext(dispatcherProvider.compute()) {
        // A failure here is passed on unchanged; only a success is turned into a response.
        val latestData = getTargetLatestData(commodityIds, processingSteps)
        latestData.fold(
            onSuccess = { map ->
                val response = map.mapToResponse()
                Result.success(response)
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    private suspend fun getTargetLatestData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep>
    ): Result<Map<String, T>> {
        val definition = additionalInformationDefinition
        // The IDs are sent as one JSON array string, so ["A","B"] becomes the text ["A","B"] with
        // quotes, and one call covers all commodities.
        return GetTargetUseCase(additionalInformationRepository)(
            key = definition.informationKey(),
            keyNamePath = GET_TARGET_KEY_NAME_PATH,
            value = JSONArray(commodityIds).toString(),
            processingSteps = processingSteps,
            strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
        ).fold(
            onSuccess = {
                kotlin.runCatching {
                    // Items of other classes are dropped, and if two items share a commodityId the
                    // later one wins; any exception here becomes a failed Result.
                    it.filterIsInstance(definition.java)
                        .associateBy {
                            it.commodityId
                        }
                }
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    /**
     * 如何監聽目標的日K數據
     */
    fun getTargetSubscriptionData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep>
    ): Flow<RepoCorrectionDayKRes> {
        // The counter and the map belong to this call only, and all per-commodity subscriptions
        // below share them.
        val noTargetCommodityIdCounter = AtomicInteger()
        val data = ConcurrentHashMap<String, T>()

        val initialDDataFlow = flow<Map<String, T>?> {
            // A failed fetch turns into null and is filtered out, so the initial step emits
            // nothing rather than an error.
            emit(getTargetLatestData(commodityIds, processingSteps).getOrNull())
        }.filterNotNull()

        // There is one realtime subscription per commodity, but each update triggers a refetch of
        // the whole list.
        val updateDataFlow = commodityIds.map { commodityId ->
            val definition = additionalInformationDefinition
            return@map additionalInformationRepository.subscribeInformationKey(
                key = definition.informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = GET_TARGET_KEY_NAME_PATH,
                value = commodityId
            ).map {
                // Example: updates for A and B take IDs 1 and 2; if A's refetch finishes after B
                // has taken its ID, the counter reads 2, so A's result is dropped.
                val requestId = noTargetCommodityIdCounter.incrementAndGet()
                val latestData = getTargetLatestData(commodityIds, processingSteps).getOrNull()
                // 只保留最後一次請求的結果
                if (requestId == noTargetCommodityIdCounter.get()) {
                    latestData
                } else {
                    null
                }
            }
                .filterNotNull()
                .filter {
                    // A snapshot passes if any commodity's value in it differs from the cached one,
                    // so unchanged refetches emit nothing and a change carried by another
                    // commodity's refetch is not lost.
                    it.any { (id, value) -> data[id] != value }
                }
                .map {
                    // The cache is updated before the copy so the change check above compares
                    // against the newest values.
                    data.putAll(it)
                    // A copy is emitted so later writes to the shared map do not change values
                    // already sent downstream.
                    data.toMap()
                }
        }.merge()

        // The initial result and later updates are interleaved, and each one is folded into the
        // same map.
        val mergeDataFlow = merge(initialDDataFlow, updateDataFlow)
            .map { map ->
                data.putAll(map)
                data.toMap()
            }

        return merge(
            mergeDataFlow,
            marketTimeEventNonFilterRepository.getMarketTimeEvent()
                .filter { entity ->
                    // The opening of the market starts its trading hours.
                    entity is MarketTimeEvent.Open
                }
                .filter {
                    // Placeholders are used only while nothing has been cached, for example when
                    // the initial fetch failed or returned no items.
                    data.isEmpty()
                }
                .map {
                    commodityIds.associateWith {
                        createEmptyTickWhenMarketTimeEvent(it)
                    }.also {
                        // Storing the placeholders makes the map non-empty, so later Open events
                        // are ignored, and real data replaces them key by key.
                        data.putAll(it)
                    }
                }
        )
            .map {
                // All three sources reach subscribers only through the subclass's mapping.
                it.mapToResponse()
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 當盤中事件送出，如果日K資料為空，則該商品會呼叫此函式
     */
    abstract fun createEmptyTickWhenMarketTimeEvent(commodityId: String): T

    /**
     * This class is used both to build the information key and to pick matching items out of
     * fetched results.
     */
    abstract val additionalInformationDefinition: KClass<T>

    /**
     * 轉換成Repository回傳的集合資料
     */
    abstract fun Map<String, T>.mapToResponse(): RepoCorrectionDayKRes

    companion object {
        /**
         * The fetch and every subscription use this same key name path.
         */
        private val GET_TARGET_KEY_NAME_PATH = listOf("Commodity,CommKey")
    }
}

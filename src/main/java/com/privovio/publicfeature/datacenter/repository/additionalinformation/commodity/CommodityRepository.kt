/*
 * Fetches one kind of commodity additional information and converts it to a RepoCommodityRes,
 * either once or as a live stream. The one-shot getters run a target or all-items use case on the
 * compute dispatcher. They keep only instances of additionalInformationDefinition and key them by
 * commodityId, and then the subclass's mapToResponse converts that map. The subscription getters
 * merge this initial fetch with market time events carrying the same information key. Each
 * windowed batch of events triggers a target fetch for the commodity keys it names, and every
 * result is folded into one map, so each emission covers all commodities received so far.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.CommodityAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.utils.extension.windowed
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Subclasses fix T by supplying its KClass and the map-to-response conversion; both abstract
 * members are read on every fetch and on every event filter.
 */
abstract class CommodityRepository<T : CommodityAdditionalInformation>(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        /**
         * Passed as keyNamePath together with the JSON id list on every target fetch; the
         * all-items fetch does not use it.
         */
        private val KEY_NAME_PATH = listOf("CommKey")
    }

    suspend fun getTargetData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep> = emptyList(),
    ): Result<RepoCommodityRes> = withContext(dispatcherProvider.compute()) {
        // A failed Result passes through unchanged; mapToResponse runs only on success, and
        // Result.map rethrows anything it throws instead of wrapping it.
        getTargetLatestData(commodityIds = commodityIds, processingSteps = processingSteps)
            .map { it.mapToResponse() }
    }

    suspend fun getAllData(
        processingSteps: List<ProcessingStep> = emptyList(),
    ): Result<RepoCommodityRes> = withContext(dispatcherProvider.compute()) {
        // Same flow as getTargetData but with no id restriction, so the response covers every item
        // of type T that the use case returns.
        getAllLatestData(processingSteps = processingSteps)
            .map { it.mapToResponse() }
    }

    private suspend fun getTargetLatestData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep>,
    ): Result<Map<String, T>> {
        // Read once so that the use-case key and the type filter below come from the same class.
        val kClass = additionalInformationDefinition

        // Ids travel as a single JSON array string, e.g. listOf("A", "B") becomes ["A","B"]. Items
        // not of type T are dropped, and when two items share a commodityId the later one wins
        // because associateBy keeps the last. An exception while mapping becomes a failed Result
        // through mapCatching.
        return GetTargetUseCase(additionalInformationRepository)(
            key = kClass.informationKey(),
            keyNamePath = KEY_NAME_PATH,
            value = JSONArray(commodityIds).toString(),
            processingSteps = processingSteps,
            strategy = CacheStrategy.Plus(10, TimeUnit.MINUTES)
        ).mapCatching { displayTimeEvents ->
            displayTimeEvents
                .filterIsInstance(kClass.java)
                .associateBy { it.commodityId }
        }
    }

    private suspend fun getAllLatestData(
        processingSteps: List<ProcessingStep>,
    ): Result<Map<String, T>> {
        val kClass = additionalInformationDefinition
        // No id list or key path is sent here, so the use case alone decides which items come
        // back; the filtering and keying match the target fetch.
        return GetAllUseCase(additionalInformationRepository)(
            key = kClass.informationKey(),
            processingSteps = processingSteps,
            strategy = CacheStrategy.Plus(10, TimeUnit.MINUTES)
        ).mapCatching { additionalInformationList ->
            additionalInformationList
                .filterIsInstance(kClass.java)
                .associateBy { additionalInformation ->
                    additionalInformation.commodityId
                }
        }
    }

    fun getTargetSubscriptionData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep> = emptyList(),
    ): Flow<RepoCommodityRes> {
        // Created once per call rather than per collection, so collecting the returned flow twice
        // makes both collections write into this same map.
        val map = ConcurrentHashMap<String, T>()
        // The initial fetch and the event stream run concurrently, so an event-driven update may
        // arrive before the initial snapshot. A failed fetch emits nothing, because getOrNull
        // yields null and filterNotNull drops it.
        return merge(
            flow {
                emit(
                    getTargetLatestData(
                        commodityIds = commodityIds,
                        processingSteps = processingSteps
                    ).getOrNull()
                )
            }.filterNotNull(),
            marketTimeEventNonFilterRepository.getMarketTimeEvent()
                .filter { marketTimeEvent ->
                    marketTimeEvent.value.informationKey() == additionalInformationDefinition.informationKey()
                }
                .filter { marketTimeEvent ->
                    marketTimeEvent.commodityValidTime.commKey.isNotEmpty()
                }
                .filter { marketTimeEvent ->
                    commodityIds.contains(marketTimeEvent.commodityValidTime.commKey)
                }
                .windowed(windowDuration = 1, timeUnit = TimeUnit.SECONDS)
                .flatMapMerge { marketTimeEvents: List<MarketTimeEvent> ->
                    marketTimeEvents
                        .map { marketTimeEvent ->
                            marketTimeEvent.commodityValidTime.commKey
                        }
                        .distinct()
                        .let { commKeys ->
                            flowOf(
                                getTargetLatestData(
                                    commodityIds = commKeys,
                                    processingSteps = processingSteps
                                ).getOrNull()
                            ).filterNotNull()
                        }
                }
        ).onEach { data ->
            // Keep the latest data of every commodity received so far
            map.putAll(data)
        }.map {
            // Emits the whole accumulated map, not just the latest batch: after an initial {A, B}
            // and an update for A alone, the response holds the new A and the old B. Because
            // flatMapMerge runs fetches concurrently, a slower older fetch can finish last and
            // overwrite a newer value.
            map.mapToResponse()
        }.flowOn(dispatcherProvider.compute())
    }

    fun getAllSubscriptionData(
        processingSteps: List<ProcessingStep> = emptyList(),
    ): Flow<RepoCommodityRes> {
        val map = ConcurrentHashMap<String, T>()
        // Unlike the targeted stream, events for any non-empty commodity key pass through. Every
        // commKey in a batch, repeats included, is sent to the target fetch.
        return merge(
            flow {
                emit(getAllLatestData(processingSteps = processingSteps).getOrNull())
            }.filterNotNull(),
            marketTimeEventNonFilterRepository.getMarketTimeEvent()
                .filter { marketTimeEvent ->
                    marketTimeEvent.value.informationKey() == additionalInformationDefinition.informationKey()
                }
                .filter { marketTimeEvent ->
                    marketTimeEvent.commodityValidTime.commKey.isNotEmpty()
                }
                .windowed(windowDuration = 1, timeUnit = TimeUnit.SECONDS)
                .flatMapMerge { marketTimeEvents: List<MarketTimeEvent> ->
                    marketTimeEvents
                        .map { marketTimeEvent ->
                            marketTimeEvent.commodityValidTime.commKey
                        }
                        .let { commKeys ->
                            flowOf(
                                getTargetLatestData(
                                    commodityIds = commKeys,
                                    processingSteps = processingSteps
                                ).getOrNull()
                            ).filterNotNull()
                        }
                }
        ).onEach { data ->
            // Keep the latest data of every commodity received so far
            map.putAll(data)
        }.map {
            // Like the targeted stream, each emission covers every commodity stored so far, so a
            // one-commodity update still produces a full response.
            map.mapToResponse()
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Supplies both the information key used for fetching and event matching and the class used to
     * filter results.
     */
    abstract val additionalInformationDefinition: KClass<T>
    /**
     * Called with the per-fetch map in the one-shot getters and with the accumulated map in the
     * subscription streams.
     */
    abstract fun Map<String, T>.mapToResponse(): RepoCommodityRes
}

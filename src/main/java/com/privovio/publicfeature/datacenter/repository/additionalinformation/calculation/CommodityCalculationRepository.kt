package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.extension.subscribeInformationKey
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlin.reflect.KClass

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

import org.json.JSONArray

/**
 * Repository for fetching and managing commodity calculation data from additional information sources.
 *
 * This is an abstract base class that provides common functionality for fetching both historical and
 * real-time commodity data. It supports both target-specific data fetching (for specific commodity IDs)
 * and full data fetching (for all available commodities).
 *
 * The repository combines data from multiple sources:
 * - Additional information from the provided source
 * - Market time event data
 *
 * Subclasses must implement the abstract methods to provide specific behavior for different
 * types of commodity data.
 *
 * @param T The specific type of calculation additional information being handled
 *
 * @property additionalInformationRepository Repository for accessing additional information data
 * @property marketTimeEventNonFilterRepository Repository for accessing market time event data
 * @property dispatcherProvider Provider for coroutine dispatchers, defaults to [DefaultDispatcherProvider]
 *
 */
abstract class CommodityCalculationRepository<T : CalculationAdditionalInformation>(
    internal val additionalInformationRepository: AdditionalInformationRepository,
    private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Shared by the target fetch and every realtime subscription, so both select records by the
     * same CommKey field.
     */
    companion object {
        /**
         *  KeyNamePath required information key.
         *
         *  Ex: {
         *    "Commodity": [
         *      {
         *        "CommKey": "1",
         *        "Vale": 0.0
         *      }
         *    ],
         *    "TTime": "2024/02/19 10:30:00"
         *   }
         */
        private val KEY_NAME_PATH = listOf("Commodity", "CommKey")
    }

    /**
     * Gets a single emission of the latest calculation data for specific commodities.
     *
     * @param commodityIds List of commodity IDs to fetch data for
     * @param processingSteps List of processing steps to apply to the raw data
     * @return Result containing either the successful [RepoCalculationRes] or a failure
     */
    suspend fun getTargetData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep>
    ): Result<RepoCalculationRes> = withContext(dispatcherProvider.compute()) {
        // Result.map passes a failure through unchanged. It does not catch exceptions thrown by
        // mapToResponse, so those propagate out of this call.
        getTargetLatestData(
            commodityIds = commodityIds,
            processingSteps = processingSteps
        ).map {
            it.mapToResponse()
        }
    }

    /**
     * Gets a single emission of the latest calculation data for all available commodities.
     *
     * @param processingSteps List of processing steps to apply to the raw data
     * @param strategy Cache strategy to use for data fetching
     * @return Result containing either the successful [RepoCalculationRes] or a failure
     */
    suspend fun getAllData(
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<RepoCalculationRes> = withContext(dispatcherProvider.compute()) {
        // Same contract as getTargetData, but the caller's strategy is used here, whereas
        // getTargetData always uses a one-minute Plus strategy.
        getAllLatestData(
            processingSteps = processingSteps,
            strategy = strategy
        ).map {
            it.mapToResponse()
        }
    }

    /**
     * Converts this map of commodity IDs to their calculation data into the required response format.
     *
     * @return RepoCalculationRes containing the formatted data
     */
    abstract fun Map<String, T>.mapToResponse(): RepoCalculationRes

    /**
     * Creates an empty tick instance when a market time event occurs.
     *
     * @param commodityId The commodity ID for which to create the empty tick
     * @return A new instance of [T] with default values and the specified commodity ID
     */
    abstract fun createEmptyTickWhenMarketTimeEvent(commodityId: String): T

    /**
     * Fetches the latest calculation data for specific commodities.
     *
     * @param commodityIds List of commodity IDs to fetch data for
     * @param processingSteps List of processing steps to apply to the data
     * @return Result containing a map of commodity IDs to their calculation data
     */
    private suspend fun getTargetLatestData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep>
    ): Result<Map<String, T>> {
        // Get additional information definition
        val additionalInformationDefinition = additionalInformationDefinition

        // The IDs are sent as a JSON array string, e.g. ["1","2"], with a fixed one-minute Plus
        // cache strategy. The result keeps only instances of T whose commodityId was requested.
        // associateBy keeps the last record for each commodityId, and mapCatching turns exceptions
        // thrown while filtering into a failure.
        val getTargetUseCase = GetTargetUseCase(
            repository = additionalInformationRepository
        )

        // Convert commodity IDs to required format
        val targetCommodityStr = JSONArray(commodityIds).toString()

        // Fetch data using the use case
        return getTargetUseCase.invoke(
            key = additionalInformationDefinition.informationKey(),
            keyNamePath = KEY_NAME_PATH,
            value = targetCommodityStr,
            processingSteps = processingSteps,
            strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
        ).mapCatching { list ->
            list
                .filterIsInstance(additionalInformationDefinition.java)
                .filter { commodityIds.contains(it.commodityId) }
                .associateBy { it.commodityId }
        }
    }

    /**
     * Fetches all available calculation data.
     *
     * @param processingSteps List of processing steps to apply to the data
     * @param strategy Cache strategy to use for data fetching
     * @return Result containing a map of commodity IDs to their calculation data
     */
    private suspend fun getAllLatestData(
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<Map<String, T>> {
        // Get additional information definition
        val additionalInformationDefinition = additionalInformationDefinition

        // There is no ID filter here: every record of type T is kept, keyed by commodityId, and
        // the last duplicate wins.
        val getAllUseCase = GetAllUseCase(
            repository = additionalInformationRepository
        )

        // Fetch data using the use case
        return getAllUseCase.invoke(
            key = additionalInformationDefinition.informationKey(),
            processingSteps = processingSteps,
            strategy = strategy
        ).mapCatching { list ->
            list
                .filterIsInstance(additionalInformationDefinition.java)
                .associateBy { it.commodityId }
        }
    }

    /**
     * Gets a subscription-based flow of calculation data for specific commodities.
     *
     * This function combines three main data streams:
     * 1. Initial historical data for the specified commodities
     * 2. Real-time updates for those commodities
     * 3. Market time events which might trigger additional data points
     *
     * @param commodityIds List of commodity IDs to fetch data for
     * @param processingSteps List of processing steps to apply to the data
     * @return Flow of [RepoCalculationRes] containing the latest calculation data
     *
     * @see getTargetData for a single-shot version of this functionality
     */
    @Suppress("DuplicatedCode")
    fun getTargetSubscriptionData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep>
    ): Flow<RepoCalculationRes> {
        // Shared by every subscription created in this call; a separate call gets its own counter.
        val atomicInteger = AtomicInteger()
        // Created once per call rather than once per collection, so every collector of the
        // returned flow shares this map. It is concurrent because merge collects the snapshot,
        // each subscription and the market-time stream in separate coroutines, and all of them use
        // it.
        val results = ConcurrentHashMap<String, T>()
        // A failed first fetch becomes null and is dropped by filterNotNull, so this source emits
        // nothing instead of failing the flow. Realtime updates still arrive.
        val firstTimeDataFlow = flow {
            emit(
                getTargetLatestData(
                    commodityIds = commodityIds,
                    processingSteps = processingSteps
                ).getOrNull()
            )
        }.filterNotNull()

        // One subscription per requested ID, matched on KEY_NAME_PATH with that ID as the value.
        // An empty ID list gives no subscriptions, and merging an empty list completes at once,
        // which leaves only the snapshot and market-time events.
        val subscribeDataFlow = commodityIds.map { commodityId ->
            additionalInformationRepository
                .subscribeInformationKey(
                    key = additionalInformationDefinition.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = KEY_NAME_PATH,
                    value = commodityId
                ).mapRealtimeInformation(
                    atomicInteger = atomicInteger,
                    commodityIds = commodityIds,
                    dispatcherProvider = dispatcherProvider,
                    processingSteps = processingSteps
                ).filterNotNull()
                .filterRealtimeByCommodity(
                    commodityId = commodityId,
                    results = results
                ).mapRealtimeToMap(results)
        }
        val mixDataFlow = merge(
            firstTimeDataFlow,
            subscribeDataFlow.merge().onStart { atomicInteger.set(0) }
        ).mapMergedToMap(results)

        // Market-time events run as a separate source. They use createEmptyTickWhenMarketTimeEvent
        // and the same results map as the data streams.
        return merge(
            mixDataFlow,
            marketTimeEventNonFilterRepository.getMarketTimeEvent()
                .filterMarketTimeEvents(
                    dispatcherProvider = dispatcherProvider
                )
                .filterActiveMarketTimeEvents()
                .filterMarketTimeEventsForMap(results)
                .mapMarketTimeEvents(
                    createEmptyTick = ::createEmptyTickWhenMarketTimeEvent,
                    results = results
                )
        ).map {
            // Runs on every emission from either merged source. flowOn moves all upstream work,
            // including the snapshot fetch, onto the compute dispatcher.
            it.mapToResponse()
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Gets a subscription-based flow of calculation data for all commodities.
     *
     * This function combines three main data streams:
     * 1. Initial historical data for all commodities
     * 2. Real-time updates for all available commodities
     * 3. Market time events which might trigger additional data points
     *
     * @param processingSteps List of processing steps to apply to the data
     * @param strategy Cache strategy to use for data fetching, defaults to 1 minute intervals
     * @return Flow of [RepoCalculationRes] containing the latest calculation data
     *
     * @see getAllData for a single-shot version of this functionality
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("MemberVisibilityCanBePrivate")
    fun getAllSubscriptionData(
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
    ): Flow<RepoCalculationRes> {
        // Emits exactly one list: the commodity IDs of every record of type T, sorted. getOrThrow
        // makes a failed fetch throw here, which cancels the whole merged flow, so flatMapLatest
        // below only ever subscribes once per collection.
        val commodityIdsFlow = flow {
            val getTargetUseCase = GetAllUseCase(
                repository = additionalInformationRepository
            )

            val additionalInformationDefinition = additionalInformationDefinition

            getTargetUseCase.invoke(
                key = additionalInformationDefinition.informationKey(),
                processingSteps = processingSteps,
                strategy = strategy
            ).getOrThrow()
                .filterIsInstance(additionalInformationDefinition.java)
                .sortedBy { it.commodityId }
                .map { it.commodityId }
                .let { commodityIds ->
                    emit(commodityIds)
                }
        }

        // As in getTargetSubscriptionData, there is one counter and one map per call, shared by
        // every collector and by every source merged below.
        val atomicInteger = AtomicInteger()
        val results = ConcurrentHashMap<String, T>()
        return merge(
            merge(
                flow {
                    // Unlike the ID list above, a failed snapshot becomes null and is dropped, so
                    // the flow keeps running on realtime and market-time data.
                    val result = getAllLatestData(processingSteps, strategy)
                    emit(result.getOrNull())
                }.filterNotNull(),
                commodityIdsFlow.flatMapLatest { commodityIds ->
                    // Re-subscribe to every commodity whenever the commodity list changes
                    commodityIds.map { commodityId ->
                        additionalInformationRepository
                            .subscribeInformationKey(
                                key = additionalInformationDefinition.informationKey(),
                                providerType = ProviderType.I_REALTIME_PROVIDER,
                                keyNamePath = KEY_NAME_PATH,
                                value = commodityId
                            ).mapRealtimeInformation(
                                atomicInteger = atomicInteger,
                                commodityIds = commodityIds,
                                dispatcherProvider = dispatcherProvider,
                                processingSteps = processingSteps,
                                strategy = strategy
                            ).filterNotNull()
                            .filterRealtimeByCommodity(
                                commodityId = commodityId,
                                results = results
                            ).mapRealtimeToMap(results)
                    }.merge().onStart { atomicInteger.set(0) }
                }
            ).mapMergedToMap(results),
            marketTimeEventNonFilterRepository.getMarketTimeEvent()
                .filterMarketTimeEvents(
                    dispatcherProvider = dispatcherProvider
                )
                .filterActiveMarketTimeEvents()
                .filterMarketTimeEventsForMap(results)
                .mapMarketTimeEvents(
                    createEmptyTick = ::createEmptyTickWhenMarketTimeEvent,
                    results = results
                )
        ).map {
            // Runs on every emission from either merged source. flowOn also moves the ID-list
            // fetch and the snapshot onto the compute dispatcher.
            it.mapToResponse()
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Turns the realtime actions of one subscription into maps keyed by commodityId: an update
     * becomes a one-entry map; the subscription answers (success and failure alike) are counted
     * across all the commodities, and the answer that brings the count to their number loads the
     * latest data of them all (all data when [strategy] is given), so the snapshot is taken once
     * every subscription stands. Other answers, and a failed load, give null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Flow<RealtimeAction>.mapRealtimeInformation(
        atomicInteger: AtomicInteger,
        commodityIds: List<String>,
        dispatcherProvider: DispatcherProvider,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy? = null
    ): Flow<Map<String, T>?> = map { action ->
        when (action) {
            is RealtimeAction.DataUpdate -> (action.information as T).let { mapOf(it.commodityId to it) }
            RealtimeAction.SubscribeSuccess, RealtimeAction.SubscribeFailure ->
                if (atomicInteger.incrementAndGet() == commodityIds.size) {
                    if (strategy == null) {
                        getTargetLatestData(commodityIds, processingSteps).getOrNull()
                    } else {
                        getAllLatestData(processingSteps, strategy).getOrNull()
                    }
                } else null
        }
    }.flowOn(dispatcherProvider.compute())

    /**
     * Passes a map only when it holds [commodityId] with data newer than what [results] holds
     * for it (or anything, while nothing is held).
     */
    private fun Flow<Map<String, T>>.filterRealtimeByCommodity(
        commodityId: String,
        results: ConcurrentHashMap<String, T>
    ): Flow<Map<String, T>> = filter { map ->
        val target = map[commodityId]
        val held = results[commodityId]
        target != null && (held == null || target > held)
    }

    /**
     * Stores each entry newer than the one in [results] (an unseen commodity is always stored)
     * and emits [results].
     */
    private fun Flow<Map<String, T>>.mapRealtimeToMap(results: ConcurrentHashMap<String, T>): Flow<Map<String, T>> =
        map { map ->
            map.forEach { (commodityId, data) ->
                val held = results[commodityId]
                if (held == null || data > held) results[commodityId] = data
            }
            results
        }

    /**
     * Keeps the newer of each incoming entry and the one in [results] (an unseen commodity is
     * always stored) and emits [results].
     */
    private fun Flow<Map<String, T>>.mapMergedToMap(results: ConcurrentHashMap<String, T>): Flow<Map<String, T>> =
        map { map ->
            map.forEach { (commodityId, data) ->
                val held = results[commodityId]
                if (held == null || data > held) results[commodityId] = data
            }
            results
        }

    /**
     * Only the events of this repository's information.
     */
    private fun Flow<MarketTimeEvent>.filterMarketTimeEvents(dispatcherProvider: DispatcherProvider): Flow<MarketTimeEvent> =
        filter { it.value == additionalInformationDefinition }.flowOn(dispatcherProvider.compute())

    /**
     * Only liquidation, opening and expiry.
     */
    private fun Flow<MarketTimeEvent>.filterActiveMarketTimeEvents(): Flow<MarketTimeEvent> =
        filter { it is MarketTimeEvent.Liquidate || it is MarketTimeEvent.Open || it is MarketTimeEvent.Expire }

    /**
     * Only the events of commodities that [results] holds.
     */
    private fun Flow<MarketTimeEvent>.filterMarketTimeEventsForMap(results: ConcurrentHashMap<String, T>): Flow<MarketTimeEvent> =
        filter { event -> results[event.commodityValidTime.commKey]?.commodityId == event.commodityValidTime.commKey }

    /**
     * Resets the event's commodity to an empty tick in [results] and emits [results].
     */
    private fun Flow<MarketTimeEvent>.mapMarketTimeEvents(
        createEmptyTick: (String) -> T,
        results: ConcurrentHashMap<String, T>
    ): Flow<Map<String, T>> = map { event ->
        val commodityId = event.commodityValidTime.commKey
        results[commodityId] = createEmptyTick(commodityId)
        results
    }

    /**
     * Provides the class type of the additional information being handled.
     *
     * @return KClass of [T] that this repository handles
     */
    abstract val additionalInformationDefinition: KClass<T>
}

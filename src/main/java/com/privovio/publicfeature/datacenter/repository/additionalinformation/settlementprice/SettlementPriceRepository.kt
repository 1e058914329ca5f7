/*
 * Loads settlement-price information for a list of commodities, either once or as a live stream,
 * and turns the commodityId-keyed result into a RepoSettlementPriceRes through the subclass's
 * mapToResponse. Every load goes through getTargetLatestData, which queries GetTargetUseCase with
 * the ids as a JSON array and a five-minute cache strategy. The stream merges an initial load, one
 * realtime subscription per commodity, and reloads triggered by expiry market-time events into one
 * shared map, re-emitting the mapped whole map after each change.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.extension.subscribeInformationKey
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.settlementprice.SettlementPriceAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.data.RepoSettlementPriceRes
import com.privovio.publicfeature.utils.extension.windowed
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import org.json.JSONArray

abstract class SettlementPriceRepository<T : SettlementPriceAdditionalInformation>(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Serves three roles: it supplies the information key, it filters loaded items by runtime
     * type, and it is compared with each market-time event's value to pick this repository's
     * events.
     */
    abstract val additionalInformationDefinition: KClass<T>

    private suspend fun getTargetLatestData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep> = emptyList()
    ): Result<Map<String, T>> {
        val def = additionalInformationDefinition

        // The ids travel as one JSON array string, so listOf("A", "B") is sent as ["A","B"] and
        // matched along KEY_NAME_PATH.
        return GetTargetUseCase(additionalInformationRepository).invoke(
            key = def.informationKey(),
            keyNamePath = KEY_NAME_PATH,
            value = JSONArray(commodityIds).toString(),
            processingSteps = processingSteps,
            strategy = CacheStrategy.Plus(
                duration = 5,
                timeUnit = TimeUnit.MINUTES
            )
        ).fold(
            onSuccess = { informationList ->
                runCatching {
                    // Items of other types are dropped; if two items share a commodityId,
                    // associateBy keeps the later one. Any exception here becomes a failed Result
                    // through runCatching.
                    informationList
                        .filterIsInstance(def.java)
                        .associateBy { it.commodityId }
                }
            },
            onFailure = { throwable ->
                Result.failure(throwable)
            }
        )
    }

    /**
     * In the stream this receives the shared tempTicks map itself, so it sees every commodity
     * collected so far, not just the latest update.
     */
    abstract fun Map<String, T>.mapToResponse(): RepoSettlementPriceRes

    suspend fun getTargetData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep> = emptyList()
    ): Result<RepoSettlementPriceRes> {
        // Result.map only transforms success, so a load failure is returned unchanged and
        // mapToResponse is not called.
        return withContext(dispatcherProvider.compute()) {
            getTargetLatestData(commodityIds, processingSteps)
                .map { ticks -> ticks.mapToResponse() }
        }
    }

    fun getTargetSubscriptionData(
        commodityIds: List<String>,
        processingSteps: List<ProcessingStep> = emptyList()
    ): Flow<RepoSettlementPriceRes> {
        // Created once per call and captured by every per-commodity flow, so it counts
        // subscription answers across all commodities together.
        val subscriptionCount = AtomicInteger()
        // Holds the newest known tick per commodityId; all three merged sources write into it.
        val tempTicks = ConcurrentHashMap<String, T>()

        // A failed initial load yields null and is filtered out, so the stream then starts with
        // realtime or expiry data only.
        val nonSubscriptionFlow = flow {
            emit(
                getTargetLatestData(
                    commodityIds = commodityIds,
                    processingSteps = processingSteps
                ).getOrNull()
            )
        }.filterNotNull()

        val realtimeFlows = commodityIds.map { commKey ->
            val informationKey = additionalInformationDefinition.informationKey()
            // One subscription per commodity id, with the id as the value matched at
            // KEY_NAME_PATH.
            additionalInformationRepository.subscribeInformationKey(
                key = informationKey,
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = KEY_NAME_PATH,
                value = commKey
            )
                .map { realtimeAction ->
                    when (realtimeAction) {
                        is RealtimeAction.DataUpdate -> {
                            // Unchecked cast: the subscription is assumed to deliver only
                            // instances of T.
                            val information = realtimeAction.information as T
                            mapOf(information.commodityId to information)
                        }

                        is RealtimeAction.SubscribeFailure,
                        is RealtimeAction.SubscribeSuccess-> {
                            // Once every commodity has answered its subscription, reload the latest data
                            if (subscriptionCount.incrementAndGet() == commodityIds.size) {
                                // With three commodity ids, the first two answers return null and
                                // are filtered out; the third, success or failure, triggers one
                                // full reload of all three.
                                getTargetLatestData(commodityIds = commodityIds,
                                    processingSteps = processingSteps).getOrNull()
                            } else {
                                null
                            }
                        }
                    }
                }
                .filterNotNull()
        }

        // The merge branch keeps a tick only if it compares greater than the stored one, so an
        // equal or older realtime update never replaces newer data.
        val repoSettlementPriceResFlow = merge(
            merge(nonSubscriptionFlow, realtimeFlows.merge())
                .map { ticks ->
                    ticks.forEach { (commodityId, tick) ->
                        tempTicks.compute(commodityId) { _, existedTick ->
                            if (existedTick == null || tick > existedTick) tick else existedTick
                        }
                    }

                    // Emits the same mutable map each time rather than a snapshot.
                    tempTicks
                },
            // Expired commodities are reloaded, batched per second
            marketTimeEventNonFilterRepository.getMarketTimeEvent()
                .filter { marketTimeEvent -> marketTimeEvent.value == additionalInformationDefinition }
                .filterIsInstance<MarketTimeEvent.Expire>()
                .filter { marketTimeEvent ->
                    marketTimeEvent.commodityValidTime.commKey in commodityIds
                }
                .windowed(
                    windowDuration = 1,
                    timeUnit = TimeUnit.SECONDS
                )
                .flatMapMerge { marketTimeEvents ->
                    flowOf(
                        marketTimeEvents
                            .map { marketTimeEvent -> marketTimeEvent.commodityValidTime.commKey }
                            .distinct()
                            .let { targetCommodityIds ->
                                getTargetLatestData(commodityIds = targetCommodityIds).getOrNull()
                            }
                    ).filterNotNull()
                }
                .map { ticks ->
                    ticks.forEach { (commodityId, tick) ->
                        tempTicks[commodityId] = tick
                    }

                    // Unlike the merge branch, expiry reloads overwrite stored ticks without
                    // comparison, and they are loaded without the caller's processingSteps.
                    tempTicks
                }
        )
            .map { ticks ->
                ticks.mapToResponse()
            }
            .flowOn(dispatcherProvider.compute())

        return repoSettlementPriceResFlow
    }

    companion object {
        /**
         * Names the field path, Commodity then CommKey, against which commodity ids are matched in
         * both the one-shot query and the subscriptions.
         */
        private val KEY_NAME_PATH = listOf("Commodity", "CommKey")
    }
}

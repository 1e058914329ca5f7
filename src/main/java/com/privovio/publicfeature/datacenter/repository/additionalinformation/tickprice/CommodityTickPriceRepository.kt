/*
 * Turns commodity tick prices from the additional-information store into
 * RepoCommodityTickPriceRes, either as one fetch or as a live stream. Subclasses fix the tick
 * type, build the empty ticks used at market events, and map the id-keyed tick map to the
 * response. Both paths use getLatestData, which fetches through GetTargetUseCase with a one-minute
 * cache setting and keys results by commodityId. The stream merges an initial fetch, one realtime
 * subscription per id and market time events into one shared map. In that map a tick replaces the
 * stored one only when compareTo ranks it higher, except that market events overwrite it.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.extension.subscribeInformationKey
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.TickPriceAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.data.RepoCommodityTickPriceRes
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

abstract class CommodityTickPriceRepository<T : TickPriceAdditionalInformation>(
    /**
     * [AdditionalInformation] repository
     */
    private val additionalInformationRepository: AdditionalInformationRepository,
    /**
     * [MarketTimeEvent] non-filter repository
     */
    private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    /**
     * [DispatcherProvider]
     */
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Get the subclass of TickPriceAdditionalInformation
     */
    abstract val additionalInformationDefinition: KClass<T>

    /**
     * Create empty [T] map data when market time event range
     *
     * @param commodityIds commodity id list
     */
    abstract fun createEmptyTickWhenMarketTimeEvent(commodityIds: List<String>): Map<String, T>

    /**
     * map [T] to [RepoCommodityTickPriceRes]
     */
    abstract fun Map<String, T>.mapToResponse(): RepoCommodityTickPriceRes

    /**
     * Get commodity tick price data.
     *
     * @param commodityIds commodity id list
     * @return operation result
     */
    suspend fun getData(commodityIds: List<String>): Result<RepoCommodityTickPriceRes> =
        withContext(dispatcherProvider.compute()) {
            // A failure from getLatestData passes through unchanged; only a success is converted
            // with the subclass's mapToResponse.
            return@withContext getLatestData(commodityIds).map { tickPriceMap ->
                tickPriceMap.mapToResponse()
            }
        }

    /**
     * Get latest [T]
     */
    private suspend fun getLatestData(commodityIds: List<String>): Result<Map<String, T>> {
        val definition = additionalInformationDefinition
        // The ids are sent as one JSON array string, such as ["A","B"], and mapCatching turns any
        // exception in the filtering step into a failed Result. Items that are not of the subclass
        // type are dropped, and if two items share a commodityId, associateBy keeps the later one.
        return GetTargetUseCase(additionalInformationRepository).invoke(
            key = definition.informationKey(),
            keyNamePath = KEY_NAME_PATH,
            value = JSONArray(commodityIds).toString(),
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(duration = 1, timeUnit = TimeUnit.MINUTES)
        ).mapCatching { additionalInformationList ->
            additionalInformationList.filterIsInstance(definition.java)
                .associateBy { additionalInformation ->
                    additionalInformation.commodityId
                }
        }
    }

    /**
     * Subscription commodity tick data.
     *
     * @param commodityIds commodity id list
     * @return [Flow] subscription data
     */
    fun getSubscriptionData(commodityIds: List<String>): Flow<RepoCommodityTickPriceRes> {
        // The counter and tempTicks are created once per call, not per collection, so every
        // collector of the returned flow shares them. tempTicks holds the highest-ranked tick seen
        // for each commodity, and that same map is what gets emitted.
        var subscriptionDoneCount = AtomicInteger()
        val tempTicks = ConcurrentHashMap<String, T>()

        // This is a one-shot fetch of all ids; a failed fetch emits nothing instead of ending the
        // stream.
        val nonRealtimeDataFlow = flow {
            emit(getLatestData(commodityIds).getOrNull())
        }.filterNotNull()

        val targetFlows = commodityIds.map { commodityId ->
            additionalInformationRepository.subscribeInformationKey(
                key = additionalInformationDefinition.informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = KEY_NAME_PATH,
                value = commodityId
            ).map { action ->
                when (action) {
                    is RealtimeAction.DataUpdate -> {
                        // The update becomes a single-entry map keyed by its own commodityId.
                        val data = action.information as TickPriceAdditionalInformation
                        mapOf(data.commodityId to data)
                    }

                    is RealtimeAction.SubscribeFailure,
                    is RealtimeAction.SubscribeSuccess -> {
                        // Success and failure both count as a finished subscription. Only the
                        // finish that makes the count equal the number of ids triggers a full
                        // refetch. With three ids, the first two finishes give null and are
                        // dropped, the third fetches, and any later one exceeds three and gives
                        // null.
                        val result =
                            if (subscriptionDoneCount.incrementAndGet() == commodityIds.size) {
                                getLatestData(commodityIds).getOrNull()
                            } else {
                                null
                            }
                        result
                    }
                }
            }.filterNotNull()
                .filter { tickPriceMap ->
                    val newTick = tickPriceMap[commodityId]
                    // The whole map passes or is dropped based only on this flow's own commodity,
                    // which must be missing from tempTicks or rank higher than the stored tick.
                    val oldTick = tempTicks[commodityId]
                    (oldTick == null && newTick != null) || (oldTick != null && newTick != null && newTick.compareTo(other = oldTick) > 0)
                }.map { tickPriceMap ->
                    tickPriceMap.forEach { (key, value) ->
                        val storedTick = tempTicks[key]
                        // Every entry of a map that passed is merged, each under the same
                        // higher-rank rule.
                        if (storedTick == null || value.compareTo(other = storedTick) > 0) {
                            tempTicks[key] = value as T
                        }
                    }
                    tempTicks
                }
        }.merge()

        // The initial fetch is merged into tempTicks here under the same higher-rank rule.
        val realtimeDataFlow = merge(nonRealtimeDataFlow, targetFlows).map { additionalInformationMap ->
            additionalInformationMap.forEach { (commodityId, newIndex) ->
                val oldIndex = tempTicks[commodityId]
                if (oldIndex == null || newIndex.compareTo(other = oldIndex) > 0) {
                    tempTicks[commodityId] = newIndex
                }
            }
            tempTicks
        }

        // Only events for this tick type of kind Liquidate, Open or Expire reset ticks to the
        // subclass's empty values. Only commodities already in tempTicks are overwritten, with no
        // rank check, and ids missing from the empty map keep their current tick.
        val emptyDataFlow = marketTimeEventNonFilterRepository.getMarketTimeEvent()
            .filter { targetMarketTimeEvent ->
                targetMarketTimeEvent.value == additionalInformationDefinition
            }
            .filter { marketTimeEvent ->
                marketTimeEvent is MarketTimeEvent.Liquidate || marketTimeEvent is MarketTimeEvent.Open || marketTimeEvent is MarketTimeEvent.Expire
            }
            .map {
                createEmptyTickWhenMarketTimeEvent(commodityIds)
            }
            .map { emptyTickPriceDataMap ->
                tempTicks.forEach { (commodityId, tickPrice) ->
                    tempTicks[commodityId] = emptyTickPriceDataMap[commodityId] ?: tickPrice
                }
                tempTicks
            }

        // All upstream work, including refetches and map updates, runs on the compute dispatcher,
        // and each emission converts the shared map afresh.
        return merge(realtimeDataFlow, emptyDataFlow)
            .map { tickPriceMap ->
                tickPriceMap.mapToResponse()
            }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Both the one-shot fetch and each realtime subscription use this as the path that names the
     * commodity key.
     */
    companion object {
        /**
         * Commodity key name path.
         */
        private val KEY_NAME_PATH = listOf("Commodity", "CommKey")
    }
}

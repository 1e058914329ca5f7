/*
 * Fetches market-time entries of one CommodityValidTime subtype for a list of commodity ids and
 * turns them into a RepoCommodityMarketTimeRes, either once or as a live stream. Subclasses supply
 * the subtype's KClass and the conversion from a commKey map to the response. Both getData and
 * getSubscriptionData go through getLatestData, which queries by "CommKey" with the ids as a JSON
 * array. The stream merges that one-off lookup with pushed market-time events and folds both into
 * a per-call map.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

abstract class CommodityMarketTimeRepository<T : CommodityValidTime>(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Used for the information key, for filtering fetched results by class, and for matching
     * pushed events against this repository.
     */
    abstract val additionalInformationDefinition: KClass<T>

    abstract fun Map<String, T>.mapToResponse(): RepoCommodityMarketTimeRes

    suspend fun getData(
        commodityIds: List<String>
    ): Result<RepoCommodityMarketTimeRes> = withContext(dispatcherProvider.compute()) {
        getLatestData(commodityIds).map { marketTimeMap ->
            marketTimeMap.mapToResponse()
        }
    }

    /**
     * Only results of the definition's class are kept. If two share a commKey, associateBy keeps
     * the later one, and failures stay inside the returned Result.
     */
    private suspend fun getLatestData(commodityIds: List<String>): Result<Map<String, T>> {
        val definition = additionalInformationDefinition
        return GetTargetUseCase(additionalInformationRepository)
            .invoke(
                key = definition.informationKey(),
                keyNamePath = KEY_NAME_PATH,
                value = JSONArray(commodityIds).toString(),
                processingSteps = emptyList(),
                strategy = CacheStrategy.Plus(
                    duration = 1L,
                    timeUnit = TimeUnit.SECONDS
                )
            ).mapCatching { additionalInformationResList ->
                additionalInformationResList
                    .filterIsInstance(definition.java)
                    .associateBy { it.commKey }
            }
    }

    fun getSubscriptionData(
        commodityIds: List<String>
    ): Flow<RepoCommodityMarketTimeRes> {
        // Created once per getSubscriptionData call rather than per collection, so collecting the
        // returned flow twice shares this map.
        val tempValidTimes = ConcurrentHashMap<String, T>()
        val nonSubscriptionFlow = flow {
            // A failed lookup emits null, which filterNotNull drops, leaving the stream to carry
            // only events.
            emit(getLatestData(commodityIds).getOrNull())
        }.filterNotNull()
        // Each event passes only if its value is this repository's KClass and its commKey was
        // requested, and it then becomes a one-entry map.
        val subscriptionFlow = marketTimeEventNonFilterRepository.getMarketTimeEvent()
            .filter { it.value == additionalInformationDefinition }
            .filter { commodityIds.contains(it.commodityValidTime.commKey) }
            .map {
                mapOf(
                    it.commodityValidTime.commKey to it.commodityValidTime
                )
            }
        return merge(nonSubscriptionFlow, subscriptionFlow)
            .map { latest ->
                // Keep the entry with the latest expiry time for each commodity
                latest.forEach { entry ->
                    val validTime = tempValidTimes[entry.key]
                    // If the stored expiredTime is 100, an incoming 90 is ignored and 120 replaces
                    // it; equal times keep the stored entry. The unchecked cast leans on the class
                    // filter above.
                    if (validTime == null || validTime.expiredTime < entry.value.expiredTime) {
                        tempValidTimes[entry.key] = entry.value as T
                    }
                }
                // The same mutable map is emitted every time, so each response covers every
                // commodity seen so far.
                tempValidTimes
            }.map { marketTimeMap ->
                marketTimeMap.mapToResponse()
            }.flowOn(dispatcherProvider.compute())
    }

    companion object {
        private val KEY_NAME_PATH = listOf("CommKey")
    }
}

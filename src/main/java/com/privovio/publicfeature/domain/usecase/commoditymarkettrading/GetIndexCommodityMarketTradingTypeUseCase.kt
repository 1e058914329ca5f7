/*
 * Turns a stream of market open and close times for a list of index commodity ids into a stream of
 * trading phases, one per id. invoke subscribes to the repository for those ids and takes the
 * market-time map out of each repository result. It then checks each requested id against one
 * instant and wraps the result in a Response. Every step runs on the compute dispatcher. A fixed
 * time makes the output repeatable; without one, the phases are worked out again from the clock
 * each time the repository emits.
 */
package com.privovio.publicfeature.domain.usecase.commoditymarkettrading

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.IndexCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.domain.usecase.commoditymarkettrading.data.CommodityMarketTradingType
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.extension.filterValuesNotNull

import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetIndexCommodityMarketTradingTypeUseCase(
    private val indexCommodityMarketTimeRepository: CommodityMarketTimeRepository<IndexCommodityValidTime>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    operator fun invoke(
        commodityIds: List<String>,
        currentTime: Calendar? = null
    ): Flow<Response> {
        if (commodityIds.isEmpty()) {
            // The returned flow completes without emitting, so collectors get no Response at all
            // rather than one with an empty map.
            return emptyFlow()
        }
        // One Response is emitted per repository emission, so a phase changes only when the
        // repository emits, not when time alone passes.
        return indexCommodityMarketTimeRepository.getSubscriptionData(commodityIds = commodityIds)
            .map { repoRes: RepoCommodityMarketTimeRes ->
                repoRes.marketTimes
            }
            .mapIndexCommodityToCommodityMarketTradingTypes(
                currentTime = currentTime,
                commodityIds = commodityIds
            )
            .map { map: Map<String, CommodityMarketTradingType> ->
                Response(commodityMarketTradingTypes = map)
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * An id gets no entry when it has no market time, or when it is past openTime but has no
     * closeTime. Without a given time, the Taiwan clock is read on each emission.
     */
    private fun Flow<Map<String, RepoCommodityMarketTimeRes.MarketTime>>.mapIndexCommodityToCommodityMarketTradingTypes(
        currentTime: Calendar?,
        commodityIds: List<String>
    ): Flow<Map<String, CommodityMarketTradingType>> = map { marketTimes ->
        val now = (currentTime ?: getTaiwanTime()).timeInMillis
        // The checks run in a fixed order and the first match wins: before openTime, then the
        // half-open range from openTime up to closeTime, then at or after closeTime. With openTime
        // 1000 and closeTime 2000, now 999 gives PreMarketTrading, 1500 gives InMarketTrading and
        // 2000 gives AfterMarketTrading.
        buildMap<String, CommodityMarketTradingType?> {
            commodityIds.forEach { commodityId ->
                val marketTime = marketTimes[commodityId]
                val isPreMarketTrading = marketTime?.openTime?.let { openTime ->
                    now < openTime
                } ?: false
                if (isPreMarketTrading) {
                    put(commodityId, CommodityMarketTradingType.PreMarketTrading)
                    return@forEach
                }
                val isInMarketTrading = marketTime?.let {
                    val openTime = it.openTime
                    val closeTime = it.closeTime
                    openTime != null && closeTime != null && now in openTime until closeTime
                } ?: false
                if (isInMarketTrading) {
                    put(commodityId, CommodityMarketTradingType.InMarketTrading)
                    return@forEach
                }
                val isAfterMarketTrading = marketTime?.closeTime?.let { closeTime ->
                    now >= closeTime
                } ?: false
                if (isAfterMarketTrading) {
                    put(commodityId, CommodityMarketTradingType.AfterMarketTrading)
                    return@forEach
                }
                // Null marks an id that matched no phase, such as one with no openTime whose
                // closeTime is still ahead, so it can be dropped before the map is returned.
                put(commodityId, null)
            }
        }
            .filterValuesNotNull()
    }

    /**
     * Keys are the requested commodity ids, but any id can be missing from the map, so callers
     * must handle absent keys.
     */
    data class Response(
        val commodityMarketTradingTypes: Map<String, CommodityMarketTradingType>
    )
}

/*
 * Converts virtual futures commodity valid-time records into RepoCommodityMarketTimeRes by
 * specializing the generic CommodityMarketTimeRepository for VirtualFuturesCommodityValidTime. The
 * subclass supplies only the map conversion and the KClass of the record type, and its constructor
 * arguments go straight to the base class.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualfuturescommodity.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualFuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualfuturescommodity.markettime.data.RepoVirtualFuturesCommodityMarketTime
import kotlin.reflect.KClass

/**
 * The DispatcherProvider defaults to DefaultDispatcherProvider, so only the two repositories have
 * to be passed in.
 */
internal class VirtualFuturesCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CommodityMarketTimeRepository<VirtualFuturesCommodityValidTime>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    override fun Map<String, VirtualFuturesCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        // mapValues keeps every key, so the response map has the same keys as the input. An empty
        // input gives a RepoCommodityMarketTimeRes holding an empty map.
        val marketTimeMap = mapValues {
            val key = it.key
            val value = it.value
            // The map key becomes commodityId, and the five nullable times are copied one-for-one.
            // For example, "X" mapped to a valid time produces an entry whose commodityId is "X".
            RepoVirtualFuturesCommodityMarketTime(
                commodityId = key,
                expiredTime = value.expiredTime,
                startTime = value.startTime,
                openTime = value.openTime,
                closeTime = value.closeTime,
                liquidateTime = value.liquidateTime
            )
        }
        return RepoCommodityMarketTimeRes(marketTimeMap)
    }

    /**
     * This must name the same type as the generic argument given to CommodityMarketTimeRepository.
     */
    override val additionalInformationDefinition: KClass<VirtualFuturesCommodityValidTime>
        get() = VirtualFuturesCommodityValidTime::class
}

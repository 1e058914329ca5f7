/*
 * Converts a map of VirtualSporadicStockCommodityValidTime values, keyed by commodity id, into a
 * RepoCommodityMarketTimeRes for the shared CommodityMarketTimeRepository base class. The
 * constructor passes its dependencies to that base unchanged. This class supplies only the
 * per-type mapping and the definition class, and the base class does the fetching. Each entry
 * becomes one RepoVirtualSporadicStockCommodityMarketTime that holds the same five time fields.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualsporadicstockcommodity.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualSporadicStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualsporadicstockcommodity.markettime.data.RepoVirtualSporadicStockCommodityMarketTime
import kotlin.reflect.KClass

/**
 * 虛擬零股 market time 處理
 */
class VirtualSporadicStockCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMarketTimeRepository<VirtualSporadicStockCommodityValidTime>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    override fun Map<String, VirtualSporadicStockCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        // The map is typed to the MarketTime interface so the concrete items can be stored in it
        // and passed straight to the response constructor.
        val map: MutableMap<String, RepoCommodityMarketTimeRes.MarketTime> = mutableMapOf()
        forEach {
            val key = it.key
            val value = it.value
            // The commodity id comes from the map key rather than the value, so each item agrees
            // with its response key, and the five times are copied as they are, nulls included.
            val item = RepoVirtualSporadicStockCommodityMarketTime(
                commodityId = key,
                expiredTime = value.expiredTime,
                startTime = value.startTime,
                openTime = value.openTime,
                closeTime = value.closeTime,
                liquidateTime = value.liquidateTime
            )
            map[key] = item
        }
        // An empty input map yields a response that wraps an empty map.
        return RepoCommodityMarketTimeRes(map)
    }

    /**
     * This must match the type argument given to CommodityMarketTimeRepository above, because it
     * gives the base a runtime KClass for a generic type that is erased.
     */
    override val additionalInformationDefinition: KClass<VirtualSporadicStockCommodityValidTime>
        get() = VirtualSporadicStockCommodityValidTime::class
}

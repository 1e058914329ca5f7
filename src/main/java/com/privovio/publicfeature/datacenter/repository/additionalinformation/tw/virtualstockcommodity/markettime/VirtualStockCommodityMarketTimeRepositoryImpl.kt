/*
 * Adapts the generic commodity market-time repository to the VirtualStockCommodityValidTime
 * definition. Its three dependencies pass unchanged to CommodityMarketTimeRepository. The subclass
 * adds two things: it names the definition class through additionalInformationDefinition, and it
 * turns a map of definitions keyed by commodity id into a RepoCommodityMarketTimeRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.virtualstockcommodity.markettime.data.RepoVirtualStockCommodityMarketTime
import kotlin.reflect.KClass

class VirtualStockCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMarketTimeRepository<VirtualStockCommodityValidTime>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * Rebuilds each entry as a RepoVirtualStockCommodityMarketTime. The map key becomes
     * commodityId, and the five time fields are copied unchanged. For example, {"X" to t} yields
     * {"X" to a record with commodityId "X" and t's five times}. Keys are kept as they are, so the
     * result has exactly as many entries as the input, and an empty map gives a response wrapping
     * an empty map.
     */
    override fun Map<String, VirtualStockCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        val marketTimes = mapValues { (key, marketTime) ->
            RepoVirtualStockCommodityMarketTime(
                commodityId = key,
                expiredTime = marketTime.expiredTime,
                startTime = marketTime.startTime,
                openTime = marketTime.openTime,
                closeTime = marketTime.closeTime,
                liquidateTime = marketTime.liquidateTime
            )
        }
        return RepoCommodityMarketTimeRes(marketTimes)
    }

    /**
     * Each access returns the KClass of the same type that the generic parameter names, so the
     * class and the type argument stay in step.
     */
    override val additionalInformationDefinition: KClass<VirtualStockCommodityValidTime>
        get() = VirtualStockCommodityValidTime::class
}

/*
 * Adapts the shared commodity market-time repository to emerging-stock data. The injected
 * repositories and dispatcher are handed to the superclass unchanged. This subclass supplies the
 * definition class it works with. It also turns a map of commodity id to
 * EmergingStockCommodityValidTime into a RepoCommodityMarketTimeRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.EmergingStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.markettime.data.RepoEmergingStockCommodityMarketTime
import kotlin.reflect.KClass

class EmergingStockCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMarketTimeRepository<EmergingStockCommodityValidTime>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Returns the KClass matching the type argument given to CommodityMarketTimeRepository, so the
     * two must stay in step if the definition type changes.
     */
    override val additionalInformationDefinition: KClass<EmergingStockCommodityValidTime>
        get() = EmergingStockCommodityValidTime::class

    override fun Map<String, EmergingStockCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        // mapValues keeps every key, so the response has one entry per commodity id, and that key
        // is also copied into commodityId so each entry carries its own id. The five time values
        // pass through unchanged, nulls included, and an empty input map yields a response
        // wrapping an empty map.
        return RepoCommodityMarketTimeRes(mapValues { (commodityId, emergingStockMarketTime) ->
            RepoEmergingStockCommodityMarketTime(
                commodityId = commodityId,
                expiredTime = emergingStockMarketTime.expiredTime,
                startTime = emergingStockMarketTime.startTime,
                openTime = emergingStockMarketTime.openTime,
                closeTime = emergingStockMarketTime.closeTime,
                liquidateTime = emergingStockMarketTime.liquidateTime
            )
        })
    }
}

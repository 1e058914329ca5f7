/*
 * Specializes the generic commodity market-time repository for pre-market US stock valid times. It
 * names the definition class and converts a map of definitions keyed by commodity into the shared
 * market-time response. All three dependencies go straight to the base class, and the class keeps
 * no state of its own.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.us.premarketstock.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.PreMarketUsaStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.us.premarketstock.markettime.data.RepoPreMarketUsaStockCommodityMarketTime
import kotlin.reflect.KClass

/**
 * Takes the same three dependencies and the same default dispatcher provider as the corrected
 * day-K repository, differing only in the base class and its type argument.
 */
class PreMarketUsStockCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) :
    CommodityMarketTimeRepository<PreMarketUsaStockCommodityValidTime>(
        additionalInformationRepository = additionalInformationRepository,
        marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
        dispatcherProvider = dispatcherProvider,
    ) {

    /**
     * Produces one response entry for each input key, with the commodity id taken from that key
     * rather than from the definition. The expired, start, open, close and liquidate times are
     * copied field for field, so each value in the definition reaches the response unchanged. An
     * empty map gives an empty response.
     */
    override fun Map<String, PreMarketUsaStockCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        return RepoCommodityMarketTimeRes(
            mapValues { (commodityId, marketTIme) ->
                RepoPreMarketUsaStockCommodityMarketTime(
                    commodityId = commodityId,
                    expiredTime = marketTIme.expiredTime,
                    startTime = marketTIme.startTime,
                    openTime = marketTIme.openTime,
                    closeTime = marketTIme.closeTime,
                    liquidateTime = marketTIme.liquidateTime
                )
            }
        )
    }

    /**
     * Returns the same class reference on each access, and it matches the generic type argument
     * PreMarketUsaStockCommodityValidTime.
     */
    override val additionalInformationDefinition: KClass<PreMarketUsaStockCommodityValidTime>
        get() = PreMarketUsaStockCommodityValidTime::class
}

/*
 * Adapts the shared commodity market-time repository to sporadic stocks. The constructor passes
 * both repositories and the dispatcher provider straight to CommodityMarketTimeRepository and
 * keeps no fields of its own. The two overrides supply the definition class,
 * SporadicStockCommodityValidTime, and turn a map of those values, keyed by commodity id, into a
 * RepoCommodityMarketTimeRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.SporadicStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.markettime.data.RepoSporadicStockCommodityMarketTime
import kotlin.reflect.KClass

/**
 * 不定期股的時間
 */
internal class SporadicStockCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMarketTimeRepository<SporadicStockCommodityValidTime>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * A getter that returns the class literal on every call; it names the additional-information
     * definition type this repository handles and matches the base class's generic argument.
     */
    override val additionalInformationDefinition: KClass<SporadicStockCommodityValidTime>
        get() = SporadicStockCommodityValidTime::class

    /**
     * Extension on the map keyed by commodity id: keys stay unchanged, so each input entry gives
     * exactly one output entry, and an empty map gives an empty response.
     */
    override fun Map<String, SporadicStockCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        // All five time fields are copied across as they are, nulls included, with no unit
        // conversion.
        return RepoCommodityMarketTimeRes(
            mapValues { (commodityId, commodityValidTime) ->
                RepoSporadicStockCommodityMarketTime(
                    commodityId = commodityId,
                    expiredTime = commodityValidTime.expiredTime,
                    startTime = commodityValidTime.startTime,
                    openTime = commodityValidTime.openTime,
                    closeTime = commodityValidTime.closeTime,
                    liquidateTime = commodityValidTime.liquidateTime
                )
            }
        )
    }
}

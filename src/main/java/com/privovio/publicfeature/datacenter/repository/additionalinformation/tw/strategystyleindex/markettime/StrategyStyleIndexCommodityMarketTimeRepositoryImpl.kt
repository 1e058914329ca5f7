/*
 * Provides market times for strategy style index commodities on top of the generic
 * CommodityMarketTimeRepository. The constructor passes the additional-information repository, the
 * market time event repository and the dispatcher provider straight to the base class, and uses
 * the default dispatcher unless another is given. This subclass adds only two things: the
 * definition class to look up and the conversion of the fetched map into a
 * RepoCommodityMarketTimeRes.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.StrategyStyleIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.markettime.data.RepoStrategyStyleIndexCommodityMarketTime
import kotlin.reflect.KClass

/**
 * 商品市場時間實作
 */
internal class StrategyStyleIndexCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMarketTimeRepository<StrategyStyleIndexCommodityValidTime>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Names StrategyStyleIndexCommodityValidTime as the definition type for the base class, and
     * the getter returns the same class on every call.
     */
    override val additionalInformationDefinition: KClass<StrategyStyleIndexCommodityValidTime>
        get() = StrategyStyleIndexCommodityValidTime::class

    override fun Map<String, StrategyStyleIndexCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        // mapValues keeps every key, so an empty input gives an empty response and the entry
        // counts always match.
        val data = mapValues {
            val commodityId = it.key
            val info = it.value
            // The map key is copied into commodityId, and the time values pass through unchanged.
            RepoStrategyStyleIndexCommodityMarketTime(
                commodityId = commodityId,
                liquidateTime = info.liquidateTime,
                expiredTime = info.expiredTime,
                openTime = info.openTime,
                closeTime = info.closeTime,
                startTime = info.startTime
            )
        }
        // The whole converted map goes into one response with nothing filtered out.
        return RepoCommodityMarketTimeRes(data)
    }
}

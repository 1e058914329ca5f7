/*
 * Supplies the futures-specific parts of the generic CommodityMarketTimeRepository: which
 * additional-information definition class to use, and how a map of commodity IDs to
 * FuturesCommodityValidTime becomes a RepoCommodityMarketTimeRes. The constructor only forwards
 * its dependencies to the base class, which owns the fetching and threading.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.markettime.data.RepoFuturesCommodityMarketTime
import kotlin.reflect.KClass

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, so callers that don't need a different
 * dispatcher can omit it.
 */
internal class FuturesCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CommodityMarketTimeRepository<FuturesCommodityValidTime>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * The receiver's keys are commodity IDs, and the result keeps the same keys. For example, {"X"
     * -> validTime} becomes marketTimes {"X" -> RepoFuturesCommodityMarketTime(commodityId = "X",
     * ...)}. An empty map gives empty marketTimes.
     */
    override fun Map<String, FuturesCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        // Each entry's key is copied into commodityId, so every value carries its own ID. The five
        // time fields pass through unchanged.
        return RepoCommodityMarketTimeRes(
            marketTimes = mapValues { (commodityId, marketTime) ->
                RepoFuturesCommodityMarketTime(
                    commodityId = commodityId,
                    expiredTime = marketTime.expiredTime,
                    startTime = marketTime.startTime,
                    openTime = marketTime.openTime,
                    closeTime = marketTime.closeTime,
                    liquidateTime = marketTime.liquidateTime
                )
            }
        )
    }

    /**
     * This tells the base class which definition type it handles. It must match the type argument
     * FuturesCommodityValidTime.
     */
    override val additionalInformationDefinition: KClass<FuturesCommodityValidTime>
        get() = FuturesCommodityValidTime::class
}

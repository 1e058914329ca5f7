/*
 * Fills in the international futures details for the shared commodity market-time repository:
 * which definition class it works with, and how a map of valid times keyed by commodity id becomes
 * a market-time response. The injected repositories and dispatcher provider go to the parent
 * unchanged. This subclass keeps no state of its own.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalFuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.markettime.data.RepoInternationalFuturesCommodityMarketTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * 國際期貨交易時間repo實作
 */
internal class InternationalFuturesCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMarketTimeRepository<InternationalFuturesCommodityValidTime>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * Keys are kept, and each value is rebuilt as a market-time record. An empty map gives a
     * response with no market times.
     */
    override fun Map<String, InternationalFuturesCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        val marketTimes = this.mapValues {
            val key = it.key
            val commodityValidTime = it.value
            // The map key supplies commodityId and the five time fields are copied one to one,
            // nulls included: key "A" with a null closeTime gives a record with commodityId "A"
            // and a null closeTime.
            RepoInternationalFuturesCommodityMarketTime(
                commodityId = key,
                expiredTime = commodityValidTime.expiredTime,
                startTime = commodityValidTime.startTime,
                openTime = commodityValidTime.openTime,
                closeTime = commodityValidTime.closeTime,
                liquidateTime = commodityValidTime.liquidateTime
            )
        }
        return RepoCommodityMarketTimeRes(
            marketTimes = marketTimes
        )
    }

    /**
     * The class literal agrees with the generic parameter given to the parent, so the definition
     * type and the value type that mapToResponse receives stay the same.
     */
    override val additionalInformationDefinition: KClass<InternationalFuturesCommodityValidTime>
        get() = InternationalFuturesCommodityValidTime::class

}

/*
 * Specializes the generic commodity market time repository for the international exchange rate
 * valid-time definition. The constructor passes both repositories and the dispatcher provider,
 * which defaults to DefaultDispatcherProvider, straight to the base class. This subclass adds only
 * two overrides: the definition's class and a mapping from keyed definitions to a response.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.markettime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalExchangeRateCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.international.exchangerate.markettime.data.RepoInternationalExchangeRateCommodityMarketTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository

import kotlin.reflect.KClass

/**
 * 國際匯率商品市場時間repo
 *
 */
class InternationalExchangeRateCommodityMarketTimeRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityMarketTimeRepository<InternationalExchangeRateCommodityValidTime>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * A getter that returns the class literal of InternationalExchangeRateCommodityValidTime,
     * which ties this repository to that definition type.
     */
    override val additionalInformationDefinition: KClass<InternationalExchangeRateCommodityValidTime>
        get() = InternationalExchangeRateCommodityValidTime::class


    /**
     * Each map key becomes the commodityId of its entry, so the response keeps the same keys and
     * count as the input map; an empty map gives a response that wraps an empty map.
     */
    override fun Map<String, InternationalExchangeRateCommodityValidTime>.mapToResponse(): RepoCommodityMarketTimeRes {
        return RepoCommodityMarketTimeRes(
            this.mapValues {
                // The five time fields are copied one to one from the definition, nulls included.
                RepoInternationalExchangeRateCommodityMarketTime(
                    commodityId = it.key,
                    expiredTime = it.value.expiredTime,
                    startTime = it.value.startTime,
                    openTime = it.value.openTime,
                    closeTime = it.value.closeTime,
                    liquidateTime = it.value.liquidateTime
                )
            }
        )
    }
}

/*
 * Plugs the futures-night tick type into the generic CommodityTickPriceRepository by overriding
 * three members: the definition class it reads, the conversion from a commodity-keyed map of ticks
 * into a RepoCommodityTickPriceRes, and a factory for filler ticks built from bare commodity ids.
 * The constructor hands its dependencies straight to the parent, so this class holds no state of
 * its own.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.tickprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.FuturesNightTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.data.RepoCommodityTickPriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.tickprice.data.RepoFuturesNightTickPrice
import kotlin.reflect.KClass

internal class FutureNightTickPriceRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CommodityTickPriceRepository<FuturesNightTickPrice>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    override val additionalInformationDefinition: KClass<FuturesNightTickPrice>
        get() = FuturesNightTickPrice::class

    override fun Map<String, FuturesNightTickPrice>.mapToResponse(): RepoCommodityTickPriceRes {
        // The map key, not any id inside the value, becomes commodityId; for example, key "A" with
        // closePrice 10.5 yields RepoFuturesNightTickPrice(commodityId="A", closePrice=10.5, ...).
        // An empty map gives a response that wraps an empty map.
        return mapValues { (key, value) ->
            RepoFuturesNightTickPrice(
                commodityId = key,
                closePrice = value.closePrice,
                priceChanged = value.priceChanged,
                priceQuoteChanged = value.priceQuoteChanged,
                timeInMillis = value.timeInMillis
            )
        }.let { RepoCommodityTickPriceRes(it) }
    }

    override fun createEmptyTickWhenMarketTimeEvent(
        commodityIds: List<String>
    ): Map<String, FuturesNightTickPrice> {
        // associateWith keeps one entry per distinct id, so duplicate ids in the list collapse
        // into one; each value carries the fixed -1, -1L and null fields, and only the id varies.
        return commodityIds.associateWith {
            FuturesNightTickPrice(
                it,
                -1,
                -1L,
                null,
                null,
                null,
                null
            )
        }
    }
}

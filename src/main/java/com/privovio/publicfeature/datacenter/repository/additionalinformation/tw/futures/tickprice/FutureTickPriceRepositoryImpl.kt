/*
 * Adapts futures tick data from the generic commodity tick-price repository into its response
 * model. The constructor only passes its dependencies on to CommodityTickPriceRepository, and the
 * dispatcher provider defaults to DefaultDispatcherProvider. The overrides supply three things:
 * the definition class, the conversion of ticks keyed by id into RepoCommodityTickPriceRes, and
 * placeholder ticks for a list of ids.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.tickprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.FuturesTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.CommodityTickPriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tickprice.data.RepoCommodityTickPriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.tickprice.data.RepoFuturesTickPrice
import kotlin.reflect.KClass

class FutureTickPriceRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityTickPriceRepository<FuturesTickPrice>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * Ties the base class's type parameter to its runtime class, so FuturesTickPrice is the
     * definition the inherited logic handles.
     */
    override val additionalInformationDefinition: KClass<FuturesTickPrice>
        get() = FuturesTickPrice::class

    override fun Map<String, FuturesTickPrice>.mapToResponse(): RepoCommodityTickPriceRes {
        // The map key, not a field inside the tick, becomes commodityId. For example, key "A" with
        // closePrice 10.5 yields RepoFuturesTickPrice(commodityId = "A", closePrice = 10.5, ...),
        // and mapValues keeps the keys in their source order.
        val map = this.mapValues {
            val datacenterDefinition = it.value
            RepoFuturesTickPrice(
                commodityId = it.key,
                closePrice = datacenterDefinition.closePrice,
                priceChanged = datacenterDefinition.priceChanged,
                priceQuoteChanged = datacenterDefinition.priceQuoteChanged,
                timeInMillis = datacenterDefinition.timeInMillis
            )
        }
        return RepoCommodityTickPriceRes(map)
    }

    /**
     * associateWith produces one entry per distinct id, so duplicate ids collapse into a single
     * placeholder and an empty list returns an empty map.
     */
    override fun createEmptyTickWhenMarketTimeEvent(
        commodityIds: List<String>
    ): Map<String, FuturesTickPrice> {
        // Placeholder ticks: -1 markers and no price data
        return commodityIds.associateWith {
            FuturesTickPrice(it, -1, -1L, null, null, null, null)
        }
    }
}

/*
 * Serves sporadic stock tick average prices through the generic
 * CommodityTickAveragePriceRepository base, which receives the additional information repository,
 * the market time event repository and the dispatcher provider. The subclass adds only two pieces:
 * a conversion of the domain list into the shared response type, and the class reference of
 * SporadicStockTickAveragePrice.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.averageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.SporadicStockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.averageprice.data.RepoSporadicStockTickAveragePrice

/**
 * Because dispatcherProvider has a default yet comes before marketTimeEventNonFilterRepository,
 * callers that skip it must pass the market time repository by name; the super call reorders the
 * three arguments to the base's order.
 */
class SporadicStockTickAveragePriceRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
) : CommodityTickAveragePriceRepository<SporadicStockTickAveragePrice>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {
    /**
     * Map to response
     */
    override fun List<SporadicStockTickAveragePrice>.mapToResponse(): RepoCommodityTickAveragePriceRes {
        // Each element becomes one RepoSporadicStockTickAveragePrice with its four fields copied
        // as is, so order and size are kept and an empty list gives an empty response.
        return map {
            RepoSporadicStockTickAveragePrice(
                commodityId = it.commodityId,
                index = it.index,
                timeInMillis = it.timeInMillis,
                averagePrice = it.averagePrice
            )
        }.run {
            RepoCommodityTickAveragePriceRes(this)
        }
    }

    /**
     * Returns the same type as the generic argument, so the two stay in agreement.
     */
    override val additionalInformationDefinition
        get() = SporadicStockTickAveragePrice::class
}

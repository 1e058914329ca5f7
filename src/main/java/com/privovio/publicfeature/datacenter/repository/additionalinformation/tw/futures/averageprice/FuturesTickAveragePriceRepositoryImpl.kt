/*
 * Adapts the generic commodity tick-average-price repository to futures. The base class receives
 * the information repository, the market-time-event repository and a dispatcher provider. This
 * subclass supplies the runtime definition class and converts futures models into the shared
 * response type. Each input item becomes exactly one response entry, so count and order are kept.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.averageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.FuturesTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.data.RepoCommodityTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.averageprice.data.RepoFuturesTickAveragePrice
import kotlin.reflect.KClass

class FuturesTickAveragePriceRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityTickAveragePriceRepository<FuturesTickAveragePrice>(
        additionalInformationRepository,
        marketTimeEventNonFilterRepository,
        dispatcherProvider
    ) {

    /**
     * An empty list yields a response holding an empty list. Fields are copied one-to-one with no
     * filtering or rounding, so null times or prices pass through unchanged.
     */
    override fun List<FuturesTickAveragePrice>.mapToResponse(): RepoCommodityTickAveragePriceRes {
        return RepoCommodityTickAveragePriceRes(
            commodityTickAveragePrices = map {
                RepoFuturesTickAveragePrice(
                    commodityId = it.commodityId,
                    index = it.index,
                    timeInMillis = it.timeInMillis,
                    averagePrice = it.averagePrice
                )
            }
        )
    }

    /**
     * The returned class must match the type argument given to the base class, so change both
     * together.
     */
    override val additionalInformationDefinition: KClass<FuturesTickAveragePrice>
        get() = FuturesTickAveragePrice::class
}

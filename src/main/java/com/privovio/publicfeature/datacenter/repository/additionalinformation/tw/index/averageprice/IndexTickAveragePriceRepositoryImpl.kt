/*
 * Binds the generic tick-average-price repository base to the IndexTickAveragePrice definition
 * type and converts its items into the repository response. The base class receives the additional
 * information source, the market-time-event source and a dispatcher. This subclass supplies only
 * the definition class and the list-to-response mapping.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.averageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.IndexTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.IndexTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.data.RepoIndexTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.averageprice.data.RepoIndexTickAveragePrice
import kotlin.reflect.KClass

/**
 * The constructor takes the dispatcher before the market-time-event repository, but the base class
 * receives them in the opposite order. The dispatcher defaults to DefaultDispatcherProvider.
 */
class IndexTickAveragePriceRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
) :
    IndexTickAveragePriceRepository<IndexTickAveragePrice>(
        additionalInformationRepository,
        marketTimeEventNonFilterRepository,
        dispatcherProvider
    ) {

    /**
     * Maps each element one-to-one and keeps list order, so an empty input yields a response
     * wrapping an empty list.
     */
    override fun List<IndexTickAveragePrice>.mapToResponse(): RepoIndexTickAveragePriceRes {

        val transforms = map {
            // The arguments are positional and must follow the constructor order of
            // RepoIndexTickAveragePrice. Nullable time and price values pass through unchanged.
            RepoIndexTickAveragePrice(
                it.commodityId,
                it.index,
                it.timeInMillis,
                it.averagePrice,
            )
        }

        return RepoIndexTickAveragePriceRes(transforms)
    }

    /**
     * Returns the KClass that ties the generic base to this definition type.
     */
    override val additionalInformationDefinition: KClass<IndexTickAveragePrice>
        get() = IndexTickAveragePrice::class

}

/*
 * Specializes the generic index tick average-price repository for strategy style index data. The
 * constructor only forwards its dependencies to the base. The definition property names the
 * concrete record type, and the mapping extension turns those records into the shared response
 * type. The constructor takes the dispatcher provider second but passes it to the base third, so
 * positional callers must follow this class's order.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.averageprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.StrategyStyleIndexTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.IndexTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.data.RepoIndexTickAveragePriceRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.averageprice.data.RepoStrategyStyleIndexTickAveragePrice
import kotlin.reflect.KClass

/**
 * 策略風格指數行情均價
 */
class StrategyStyleIndexTickAveragePriceRepositoryImpl(
    additionalInformationRepository: AdditionalInformationRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository
) : IndexTickAveragePriceRepository<StrategyStyleIndexTickAveragePrice>(
    additionalInformationRepository,
    marketTimeEventNonFilterRepository,
    dispatcherProvider
) {

    /**
     * Gives the runtime class that matches the type argument, because erasure hides that type from
     * generic base code.
     */
    override val additionalInformationDefinition: KClass<StrategyStyleIndexTickAveragePrice>
        get() = StrategyStyleIndexTickAveragePrice::class

    override fun List<StrategyStyleIndexTickAveragePrice>.mapToResponse(): RepoIndexTickAveragePriceRes {
        // Produces one output per input, in the same order. An empty list yields an empty
        // response, and a null time or price passes through unchanged.
        val listRes = map { data ->
            RepoStrategyStyleIndexTickAveragePrice(
                commodityId = data.commodityId,
                index = data.index,
                timeInMillis = data.timeInMillis,
                averagePrice = data.averagePrice
            )
        }
        return RepoIndexTickAveragePriceRes(listRes)
    }
}

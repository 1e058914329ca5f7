/*
 * Provides the Taiwan SporadicStockTickAveragePrice repository, built the same way as the other
 * tick average price definitions here. Two Tw-qualified dependencies come from the Koin scope and
 * are passed to SporadicStockTickAveragePriceRepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.SporadicStockTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditytickaverageprice.CommodityTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.averageprice.SporadicStockTickAveragePriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its Function2 supertype matches Koin's Scope.(ParametersHolder) -> T definition shape, so the
 * object itself can be given to a module declaration. The result is exposed only as
 * CommodityTickAveragePriceRepository.
 */
internal object SporadicStockTickAveragePriceDefinition :
    Function2<Scope, ParametersHolder, CommodityTickAveragePriceRepository<SporadicStockTickAveragePrice>> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): CommodityTickAveragePriceRepository<SporadicStockTickAveragePrice> {
        val realtimeUpdateCacheRepository =
            scope.get<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)
        val marketTimeEventRepository =
            scope.get<MarketTimeEventNonFilterRepository>(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        // A new SporadicStockTickAveragePriceRepositoryImpl is constructed on each invocation.
        // Whether callers share one instance depends on how this definition is registered.
        return SporadicStockTickAveragePriceRepositoryImpl(
            additionalInformationRepository = realtimeUpdateCacheRepository,
            marketTimeEventNonFilterRepository = marketTimeEventRepository
        )
    }
}

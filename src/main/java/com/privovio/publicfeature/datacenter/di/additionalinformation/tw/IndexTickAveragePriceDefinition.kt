/*
 * Provides the Taiwan IndexTickAveragePrice repository. It resolves the realtime-update cache
 * repository and the unfiltered market time event repository from the Koin scope and hands them to
 * IndexTickAveragePriceRepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.IndexTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.IndexTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.averageprice.IndexTickAveragePriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Unlike the commodity definitions beside it, this one is typed to return
 * IndexTickAveragePriceRepository, so the binding it produces is of that interface type.
 */
internal object IndexTickAveragePriceDefinition :
    Function2<Scope, ParametersHolder, IndexTickAveragePriceRepository<IndexTickAveragePrice>> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): IndexTickAveragePriceRepository<IndexTickAveragePrice> {
        // Both lookups throw a Koin exception, not null, when the type and qualifier pair is not
        // defined in the scope.
        val realtimeUpdateCacheRepository =
            scope.get<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)
        val marketTimeEventRepository =
            scope.get<MarketTimeEventNonFilterRepository>(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        return IndexTickAveragePriceRepositoryImpl(
            additionalInformationRepository = realtimeUpdateCacheRepository,
            marketTimeEventNonFilterRepository = marketTimeEventRepository
        )
    }
}

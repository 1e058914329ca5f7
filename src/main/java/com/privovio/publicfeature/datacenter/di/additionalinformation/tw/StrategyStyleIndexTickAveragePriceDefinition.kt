/*
 * Provides the Taiwan StrategyStyleIndexTickAveragePrice repository. It resolves the
 * realtime-update cache repository and the unfiltered market time event repository from the Koin
 * scope and passes them to StrategyStyleIndexTickAveragePriceRepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.indextickaverageprice.StrategyStyleIndexTickAveragePrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indextickaverageprice.IndexTickAveragePriceRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.averageprice.StrategyStyleIndexTickAveragePriceRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin keys definitions by class, which erases type arguments. This binding and
 * IndexTickAveragePriceDefinition's both have the raw type IndexTickAveragePriceRepository, so
 * they need different qualifiers to be told apart.
 */
internal object StrategyStyleIndexTickAveragePriceDefinition :
    Function2<Scope, ParametersHolder, IndexTickAveragePriceRepository<StrategyStyleIndexTickAveragePrice>> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): IndexTickAveragePriceRepository<StrategyStyleIndexTickAveragePrice> {
        // Both dependencies come from the scope passed in, so invoking this definition from a
        // different scope may resolve different instances.
        val realtimeUpdateCacheRepository =
            scope.get<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)
        val marketTimeEventRepository =
            scope.get<MarketTimeEventNonFilterRepository>(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        return StrategyStyleIndexTickAveragePriceRepositoryImpl(
            additionalInformationRepository = realtimeUpdateCacheRepository,
            marketTimeEventNonFilterRepository = marketTimeEventRepository
        )
    }
}

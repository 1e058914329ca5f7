/*
 * Provides the Taiwan StockCandlestickChartTick repository. It resolves the realtime-update cache
 * repository and the unfiltered market time event repository from the Koin scope and builds
 * StockCandlestickChartTickRepositoryImpl from them, exposed as CandlestickChartTickRepository.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.StockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.candlestickcharttick.StockCandlestickChartTickRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Follows the same two-dependency pattern as the average price definitions in this package. Its
 * declared result type, however, is CandlestickChartTickRepository, which determines the type it
 * is bound under.
 */
internal object StockCandlestickChartTickDefinition :
    Function2<Scope, ParametersHolder, CandlestickChartTickRepository<StockCandlestickChartTick>> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): CandlestickChartTickRepository<StockCandlestickChartTick> {
        val realtimeUpdateCacheRepository =
            scope.get<AdditionalInformationRepository>(qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY)
        // Koin tells this lookup apart from the TIME_EVENT data source lookup by type, so sharing
        // the qualifier name does not make them collide.
        val marketTimeEventRepository =
            scope.get<MarketTimeEventNonFilterRepository>(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT)
        return StockCandlestickChartTickRepositoryImpl(
            additionalInformationRepository = realtimeUpdateCacheRepository,
            marketTimeEventNonFilterRepository = marketTimeEventRepository
        )
    }
}

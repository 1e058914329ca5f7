/*
 * Builds the repository for night-session futures candlestick ticks. The object is a function
 * type, so Koin can call it directly with a Scope and ParametersHolder. Inside, two repositories
 * are fetched by qualifier from that scope and passed as named arguments to
 * FuturesNightCandlestickChartTickRepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesNightCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.candlestickcharttick.FuturesNightCandlestickChartTickRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 夜盤期貨即時行情
 */
internal object FuturesNightCandlestickChartTickRepositoryFactory :
    (Scope, ParametersHolder) -> CandlestickChartTickRepository<FuturesNightCandlestickChartTick> {

    /**
     * Uses the same two qualifiers as the day futures factory. Both tick repositories therefore
     * read from the same cache and time-event definitions.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CandlestickChartTickRepository<FuturesNightCandlestickChartTick> {
        // Koin matches the requested type together with the qualifier. A missing definition raises
        // an error here rather than returning null.
        val additionalInformationRepository: AdditionalInformationRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
        )
        // This is resolved from the same scope as the cache repository above.
        val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
        )
        // Each invocation yields a new Impl instance.
        return FuturesNightCandlestickChartTickRepositoryImpl(
            additionalInformationRepository = additionalInformationRepository,
            marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository
        )
    }
}

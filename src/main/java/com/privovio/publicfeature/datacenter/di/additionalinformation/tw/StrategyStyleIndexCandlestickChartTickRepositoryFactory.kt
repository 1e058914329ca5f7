/*
 * Gives Koin the repository for strategy-style index candlestick ticks. The object is a (Scope,
 * ParametersHolder) function, so it can be registered directly as a definition. When called, it
 * resolves the Tw realtime-update cache repository and the Tw time-event repository from the given
 * scope, then constructs StrategyStyleIndexCandlestickChartTickRepositoryImpl from them.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.StrategyStyleIndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.candlestickcharttick.StrategyStyleIndexCandlestickChartTickRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 指數風格即時資料
 */
internal object StrategyStyleIndexCandlestickChartTickRepositoryFactory :
    (Scope, ParametersHolder) -> CandlestickChartTickRepository<StrategyStyleIndexCandlestickChartTick> {

    /**
     * The wiring follows the index tick factory exactly, differing only in the tick type and the
     * Impl that is built.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CandlestickChartTickRepository<StrategyStyleIndexCandlestickChartTick> {
        // This is looked up in the calling scope. A missing binding for this qualifier aborts the
        // call with a Koin error.
        val additionalInformationRepository: AdditionalInformationRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
        )
        // The time-event repository comes from the same scope, under the Tw time-event qualifier.
        val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
        )
        // Each invocation produces a new Impl instance.
        return StrategyStyleIndexCandlestickChartTickRepositoryImpl(
            additionalInformationRepository = additionalInformationRepository,
            marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository
        )
    }
}

/*
 * Creates the futures candlestick tick repository as a Koin factory function. Invoking it pulls
 * the shared realtime-update cache repository and the time-event repository from the given scope,
 * then hands both to FuturesCandlestickChartTickRepositoryImpl. It uses the same two qualifiers as
 * the other Tw tick factories, so they all resolve the same pair of definitions.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.candlestickcharttick.FuturesCandlestickChartTickRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 期貨即時行情
 */
internal object FuturesCandlestickChartTickRepositoryFactory : (Scope, ParametersHolder) -> CandlestickChartTickRepository<FuturesCandlestickChartTick> {

    /**
     * Runs only when Koin asks for this definition. The parametersHolder argument is accepted to
     * match the function type.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CandlestickChartTickRepository<FuturesCandlestickChartTick> {
        // Fails with a Koin resolution error if nothing is registered under this qualifier in the
        // scope.
        val additionalInformationRepository: AdditionalInformationRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.REALTIME_UPDATE_CACHE_REPOSITORY
        )
        val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT
        )
        // A fresh Impl is constructed on each call.
        return FuturesCandlestickChartTickRepositoryImpl(
            additionalInformationRepository = additionalInformationRepository,
            marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository
        )
    }
}

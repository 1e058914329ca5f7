/*
 * Creates the futures minute candlestick realtime use case for Koin. A private Scope extension
 * property picks the repository by qualifier, and invoke reads that property on the given scope
 * and hands the result to the use case constructor. The ParametersHolder argument is not used.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetFuturesMinuteCandlestickChartRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FuturesMinuteCandlestickChartRealtimeUseCaseProvider :
    (Scope, ParametersHolder) -> GetFuturesMinuteCandlestickChartRealtimeUseCase {

    /**
     * This getter runs a fresh lookup on every read. The qualifier is needed because
     * MinuteCandlestickChartRepository also backs the night variant with the same erased class,
     * and Koin fails the lookup unless a binding was registered under exactly this name.
     */
    private val Scope.repository: MinuteCandlestickChartRepository<FuturesCandlestickChartTick, FuturesCalculation>
    get() = get(qualifier = AdditionalInformationQualifier.Tw.FUTURES_MINUTE_CANDLESTICK_CHART_REPOSITORY)

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetFuturesMinuteCandlestickChartRealtimeUseCase {
        val repository = scope.repository
        return GetFuturesMinuteCandlestickChartRealtimeUseCase(repository)
    }
}

/*
 * Builds the strategy-style index minute candlestick realtime use case for Koin. The scope
 * supplies the repository registered under the matching qualifier, and the parameters are ignored.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCaseFactory : Function2<Scope, ParametersHolder, GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase {
        // The reified lookup gets its type from this constructor argument. If nothing is bound
        // under the qualifier, Koin raises an error instead of passing null into the use case.
        return GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_MINUTE_CANDLESTICK_CHART_REPOSITORY)
        )
    }
}

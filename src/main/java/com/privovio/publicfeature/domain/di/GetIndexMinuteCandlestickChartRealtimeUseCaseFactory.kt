/*
 * Koin factory for the index minute candlestick realtime use case, injecting the repository
 * registered under the index minute-chart qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetIndexMinuteCandlestickChartRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetIndexMinuteCandlestickChartRealtimeUseCaseFactory : Function2<Scope, ParametersHolder, GetIndexMinuteCandlestickChartRealtimeUseCase> {
    /**
     * Whether this runs once or on every lookup depends on how the definition is registered. The
     * body itself always constructs a new instance.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetIndexMinuteCandlestickChartRealtimeUseCase {
        // The qualifier separates this binding from other repositories of the same type.
        return GetIndexMinuteCandlestickChartRealtimeUseCase(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.INDEX_MINUTE_CANDLESTICK_CHART_REPOSITORY)
        )
    }
}

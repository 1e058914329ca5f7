/*
 * Builds GetFuturesNightMinuteCandlestickChartRealtimeUseCase from a
 * MinuteCandlestickChartRepository typed on FuturesNightCandlestickChartTick and
 * FuturesNightCalculation. The repository comes from a private Scope extension, so invoke only
 * reads scope.repository and passes it on. The parameters go unused.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesNightCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetFuturesNightMinuteCandlestickChartRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FuturesNightMinuteCandlestickChartRealtimeUseCaseProvider :
    (Scope, ParametersHolder) -> GetFuturesNightMinuteCandlestickChartRealtimeUseCase {

    /**
     * Koin matches on the erased class, so without
     * FUTURES_NIGHT_MINUTE_CANDLESTICK_CHART_REPOSITORY this lookup could not be told apart from
     * the FUTURES_MINUTE_CANDLESTICK_CHART_REPOSITORY binding of the same raw type. The declared
     * type arguments are not checked when it resolves.
     */
    private val Scope.repository: MinuteCandlestickChartRepository<
            FuturesNightCandlestickChartTick,
            FuturesNightCalculation>
    get() = get(qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_MINUTE_CANDLESTICK_CHART_REPOSITORY)

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetFuturesNightMinuteCandlestickChartRealtimeUseCase {
        val repository = scope.repository
        return GetFuturesNightMinuteCandlestickChartRealtimeUseCase(
            repository
        )
    }
}

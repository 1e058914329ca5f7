/*
 * Creates the stock minute candlestick realtime use case as a Koin definition, backed by the
 * repository bound to the stock minute-chart qualifier.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStockMinuteCandlestickChartRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetStockMinuteCandlestickChartRealtimeUseCaseFactory : Function2<Scope, ParametersHolder, GetStockMinuteCandlestickChartRealtimeUseCase> {
    /**
     * Injection parameters are accepted only to fit the definition signature. Nothing here reads
     * them.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetStockMinuteCandlestickChartRealtimeUseCase {
        // Resolution happens in the caller's scope, so scoped bindings there take precedence as
        // Koin defines.
        return GetStockMinuteCandlestickChartRealtimeUseCase(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.STOCK_MINUTE_CANDLESTICK_CHART_REPOSITORY)
        )
    }
}

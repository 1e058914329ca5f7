/*
 * Builds the emerging-stock minute candlestick realtime use case for Koin, resolving its
 * repository from the given scope. The object's shape matches Koin's definition lambda, so it can
 * be registered as a definition directly.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetEmergingStockMinuteCandlestickChartRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetEmergingStockMinuteCandlestickChartRealtimeUseCaseFactory : Function2<Scope, ParametersHolder, GetEmergingStockMinuteCandlestickChartRealtimeUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetEmergingStockMinuteCandlestickChartRealtimeUseCase {
        // The repository's type comes from the constructor parameter; the qualifier decides which
        // registered binding is used. If none exists, Koin throws when resolving it.
        return GetEmergingStockMinuteCandlestickChartRealtimeUseCase(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_MINUTE_CANDLESTICK_CHART_REPOSITORY)
        )
    }
}

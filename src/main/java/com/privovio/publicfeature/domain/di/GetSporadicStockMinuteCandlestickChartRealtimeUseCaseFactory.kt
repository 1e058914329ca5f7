/*
 * Produces the sporadic-stock minute candlestick realtime use case from a Koin scope. It pulls the
 * one repository it needs by qualifier, and it does not read the parameters holder.
 */
package com.privovio.publicfeature.domain.di

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetSporadicStockMinuteCandlestickChartRealtimeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSporadicStockMinuteCandlestickChartRealtimeUseCaseFactory : Function2<Scope, ParametersHolder, GetSporadicStockMinuteCandlestickChartRealtimeUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GetSporadicStockMinuteCandlestickChartRealtimeUseCase {
        // The repository type is inferred from this constructor's parameter. A wrong or
        // unregistered qualifier makes Koin throw at resolution time.
        return GetSporadicStockMinuteCandlestickChartRealtimeUseCase(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_MINUTE_CANDLESTICK_CHART_REPOSITORY)
        )
    }
}

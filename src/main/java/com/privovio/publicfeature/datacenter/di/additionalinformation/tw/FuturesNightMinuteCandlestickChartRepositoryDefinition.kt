/*
 * Creates the night-session futures minute candlestick-chart repository, combining the night
 * candlestick-chart tick repository with the night calculation repository taken from the resolving
 * Koin scope.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesNightCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.minutecandlestickcharts.FuturesNightMinuteCandlestickChartRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FuturesNightMinuteCandlestickChartRepositoryDefinition :
    (Scope, ParametersHolder) -> MinuteCandlestickChartRepository<FuturesNightCandlestickChartTick, FuturesNightCalculation> {
    /**
     * Returns the generic MinuteCandlestickChartRepository type, so callers depend on the
     * interface rather than on the implementation class.
     */
    override fun invoke(
        scope: Scope,
        parameter: ParametersHolder
    ): MinuteCandlestickChartRepository<FuturesNightCandlestickChartTick, FuturesNightCalculation> {
        // FUTURES_NIGHT_CALCULATION_REPOSITORY is the same qualifier the night average-price
        // definition resolves, so both repositories receive whatever that one binding provides.
        return FuturesNightMinuteCandlestickChartRepositoryImpl(
            scope.get(qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_CANDLESTICK_CHART_TICK_REPOSITORY),
            scope.get(qualifier = AdditionalInformationQualifier.Tw.FUTURES_NIGHT_CALCULATION_REPOSITORY),
        )
    }
}

/*
 * Wires the futures minute candlestick chart repository for Koin, using the object itself as the
 * (Scope, ParametersHolder) factory function. A call fetches the futures tick repository and the
 * futures calculation repository from the scope, each by its own qualifier. It hands them to a
 * fresh FuturesMinuteCandlestickChartRepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.minutecandlestickcharts.FuturesMinuteCandlestickChartRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FuturesMinuteCandlestickChartRepositoryDefinition :
    (Scope, ParametersHolder) -> MinuteCandlestickChartRepository<FuturesCandlestickChartTick, FuturesCalculation> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): MinuteCandlestickChartRepository<FuturesCandlestickChartTick, FuturesCalculation> {
        // Both lookups need a qualifier because generic type arguments are not part of Koin's
        // lookup key. Without it, several commodity bindings of the same interface would collide.
        val candlestickChartTickRepository =
            scope.get<CandlestickChartTickRepository<FuturesCandlestickChartTick>>(
                qualifier = AdditionalInformationQualifier.Tw.FUTURES_CANDLESTICK_CHART_TICK_REPOSITORY
            )
        val commodityCalculationRepository =
            scope.get<CommodityCalculationRepository<FuturesCalculation>>(
                qualifier = AdditionalInformationQualifier.Tw.FUTURES_CALCULATION_REPOSITORY
            )

        // Constructor arguments keep the tick-then-calculation order used by the other TW chart
        // definitions in this package.
        return FuturesMinuteCandlestickChartRepositoryImpl(
            candlestickChartTickRepository,
            commodityCalculationRepository
        )
    }
}

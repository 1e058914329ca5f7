/*
 * Creates the sporadic-stock minute candlestick chart repository as a Koin definition; the object
 * implements the (Scope, ParametersHolder) function type directly. Each call pulls two
 * dependencies from the scope: the sporadic-stock tick repository and the calculation repository.
 * It passes them in that order to a new SporadicStockMinuteCandlestickChartRepositoryImpl.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.SporadicStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.minutecandlestickcharts.SporadicStockMinuteCandlestickChartRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SporadicStockMinuteCandlestickChartRepositoryDefinition :
    (Scope, ParametersHolder) -> MinuteCandlestickChartRepository<SporadicStockCandlestickChartTick, SporadicStockCalculation> {
    override fun invoke(
        scope: Scope,
        parameter: ParametersHolder
    ): MinuteCandlestickChartRepository<SporadicStockCandlestickChartTick, SporadicStockCalculation> {
        // The qualifier must name the sporadic-stock binding, because Koin's lookup key ignores
        // the type argument. Without it, Koin cannot tell this repository from other commodities'
        // tick repositories, and get throws when nothing is registered under the qualifier.
        val candlestickChartTickRepository =
            scope.get<CandlestickChartTickRepository<SporadicStockCandlestickChartTick>>(
                qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_CANDLESTICK_CHART_TICK_REPOSITORY
            )
        // This is resolved the same way, using the sporadic-stock calculation qualifier.
        val commodityCalculationRepository =
            scope.get<CommodityCalculationRepository<SporadicStockCalculation>>(
                qualifier = AdditionalInformationQualifier.Tw.SPORADIC_STOCK_CALCULATION_REPOSITORY
            )

        // The tick repository is passed first and the calculation repository second.
        return SporadicStockMinuteCandlestickChartRepositoryImpl(
            candlestickChartTickRepository,
            commodityCalculationRepository
        )
    }
}

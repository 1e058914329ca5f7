/*
 * Assembles the emerging-stock minute candlestick chart repository as a Koin definition function.
 * Each invoke resolves two generic collaborators from the given scope: the tick repository and the
 * calculation repository for emerging stock. It passes both to a new
 * EmergingStockMinuteCandlestickChartRepositoryImpl, and the object keeps no state between calls.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.EmergingStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.minutecandlestickcharts.EmergingStockMinuteCandlestickChartRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmergingStockMinuteCandlestickChartRepositoryDefinition :
    (Scope, ParametersHolder) -> MinuteCandlestickChartRepository<EmergingStockCandlestickChartTick, EmergingStockCalculation> {
    override fun invoke(
        scope: Scope,
        parameter: ParametersHolder
    ): MinuteCandlestickChartRepository<EmergingStockCandlestickChartTick, EmergingStockCalculation> {
        // Koin keys bindings by class, so type arguments are erased and every commodity's
        // CandlestickChartTickRepository shares one key. The qualifier is what selects the
        // emerging-stock one, and a wrong or unregistered qualifier makes get throw.
        val candlestickChartTickRepository =
            scope.get<CandlestickChartTickRepository<EmergingStockCandlestickChartTick>>(
                qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_CANDLESTICK_CHART_TICK_REPOSITORY
            )
        // The calculation repository is resolved the same way, by the emerging-stock calculation
        // qualifier.
        val commodityCalculationRepository =
            scope.get<CommodityCalculationRepository<EmergingStockCalculation>>(
                qualifier = AdditionalInformationQualifier.Tw.EMERGING_STOCK_CALCULATION_REPOSITORY
            )

        // Arguments are passed by position, with the tick repository first and the calculation
        // repository second.
        return EmergingStockMinuteCandlestickChartRepositoryImpl(
            candlestickChartTickRepository,
            commodityCalculationRepository
        )
    }
}

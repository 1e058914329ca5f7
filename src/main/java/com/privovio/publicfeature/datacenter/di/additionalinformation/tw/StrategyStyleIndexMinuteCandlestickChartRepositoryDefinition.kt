/*
 * Supplies the strategy-style index minute candlestick chart repository to Koin through this
 * object, which is itself the definition function taking a Scope and a ParametersHolder. An invoke
 * resolves the strategy-style index tick repository and calculation repository from the scope by
 * qualifier. It then builds a new StrategyStyleIndexMinuteCandlestickChartRepositoryImpl from
 * them, and nothing is cached on the object.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StrategyStyleIndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.StrategyStyleIndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.strategystyleindex.minutecandlestickcharts.StrategyStyleIndexMinuteCandlestickChartRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StrategyStyleIndexMinuteCandlestickChartRepositoryDefinition :
    (Scope, ParametersHolder) -> MinuteCandlestickChartRepository<StrategyStyleIndexCandlestickChartTick, StrategyStyleIndexCalculation> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): MinuteCandlestickChartRepository<StrategyStyleIndexCandlestickChartTick, StrategyStyleIndexCalculation> {
        // A qualifier is required here because Koin identifies a binding by class plus qualifier,
        // so the generic argument alone cannot pick the strategy-style index variant. An
        // unregistered qualifier makes get throw.
        val candlestickChartTickRepository =
            scope.get<CandlestickChartTickRepository<StrategyStyleIndexCandlestickChartTick>>(
                qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_CANDLESTICK_CHART_TICK_REPOSITORY
            )
        // The matching calculation repository uses the same lookup pattern.
        val commodityCalculationRepository =
            scope.get<CommodityCalculationRepository<StrategyStyleIndexCalculation>>(
                qualifier = AdditionalInformationQualifier.Tw.STRATEGY_STYLE_INDEX_CALCULATION_REPOSITORY
            )

        // The tick repository is passed first and the calculation repository second, matching the
        // constructor's parameter order.
        return StrategyStyleIndexMinuteCandlestickChartRepositoryImpl(
            candlestickChartTickRepository,
            commodityCalculationRepository
        )
    }
}

/*
 * Produces the index minute candlestick chart repository when Koin invokes this object as a
 * definition function. It looks up the index tick repository and the index calculation repository
 * in the supplied scope. It then combines them in a new IndexMinuteCandlestickChartRepositoryImpl,
 * creating one instance per invoke.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.IndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.minutecandlestickcharts.IndexMinuteCandlestickChartRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IndexMinuteCandlestickChartRepositoryDefinition :
    (Scope, ParametersHolder) -> MinuteCandlestickChartRepository<IndexCandlestickChartTick, IndexCalculation> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder
    ): MinuteCandlestickChartRepository<IndexCandlestickChartTick, IndexCalculation> {
        // This is resolved by qualifier because Koin cannot tell
        // CandlestickChartTickRepository<IndexCandlestickChartTick> from the other tick-type
        // variants by type alone. Koin throws if the qualifier has no binding.
        val candlestickChartTickRepository =
            scope.get<CandlestickChartTickRepository<IndexCandlestickChartTick>>(
                qualifier = AdditionalInformationQualifier.Tw.INDEX_CANDLESTICK_CHART_TICK_REPOSITORY
            )
        // The same rule applies to the calculation repository, which is keyed by the index
        // calculation qualifier.
        val commodityCalculationRepository =
            scope.get<CommodityCalculationRepository<IndexCalculation>>(
                qualifier = AdditionalInformationQualifier.Tw.INDEX_CALCULATION_REPOSITORY
            )

        // The tick repository goes first and the calculation repository second.
        return IndexMinuteCandlestickChartRepositoryImpl(
            candlestickChartTickRepository,
            commodityCalculationRepository
        )
    }
}

/*
 * Builds the stock minute-candlestick repository, which sits on top of a tick repository and a
 * calculation repository instead of the raw cache. When Koin invokes this object, it resolves the
 * stock tick repository and the stock calculation repository from the scope by qualifier, then
 * combines them in StockMinuteCandlestickChartRepositoryImpl. Both of those definitions must be
 * registered and resolvable in the same scope, or this factory fails.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.StockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.minutecandlestickcharts.StockMinuteCandlestickChartRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 分K資料
 */
internal object StockMinuteCandlestickChartRepositoryFactory :
    (Scope, ParametersHolder) -> MinuteCandlestickChartRepository<StockCandlestickChartTick, StockCalculation> {

    /**
     * The constructed repository is typed by both the tick type and the calculation type. The two
     * lookups below must supply matching generic arguments.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): MinuteCandlestickChartRepository<StockCandlestickChartTick, StockCalculation> {
        // Generic arguments are erased at runtime, so Koin finds this by the raw interface plus
        // the qualifier. The qualifier alone decides which tick repository arrives, and a
        // mismatched binding would only surface when used.
        val candlestickChartTickRepository: CandlestickChartTickRepository<StockCandlestickChartTick> = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.STOCK_CANDLESTICK_CHART_TICK_REPOSITORY
        )
        // The same erasure applies here. The Tw stock-calculation qualifier is what selects the
        // StockCalculation variant.
        val commodityCalculationRepository: CommodityCalculationRepository<StockCalculation> = scope.get(
            qualifier = AdditionalInformationQualifier.Tw.STOCK_CALCULATION_REPOSITORY
        )
        // The calculation repository is passed under the parameter name calculationRepository.
        return StockMinuteCandlestickChartRepositoryImpl(
            candlestickChartTickRepository = candlestickChartTickRepository,
            calculationRepository = commodityCalculationRepository
        )
    }
}

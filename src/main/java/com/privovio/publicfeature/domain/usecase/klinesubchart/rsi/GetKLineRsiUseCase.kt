/*
 * Turns a commodity's day, week or month candlesticks into RSI series, one for each requested
 * lookback length. invoke gets its price list from getClosingPricesFlow, which picks the source
 * use case for the period, reduces each candle to a date and closing price pair and sorts the
 * pairs oldest first. invoke then runs the calculator once per entry in rsiPeriods on that list.
 * Every emission from the source yields a fresh Response, and the mapping steps run on the compute
 * dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.rsi

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.calculator.KLineIndicatorCalculator
import com.privovio.publicfeature.domain.usecase.klinesubchart.data.KLineSubChartPeriod
import com.privovio.publicfeature.domain.usecase.klinesubchart.rsi.data.KLineRsi
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 根據 [KLineSubChartPeriod] 取得 K 線 candlestick 收盤價，並計算多組 RSI 序列。
 *
 * 計算邏輯委派給 [KLineIndicatorCalculator.calculateRsi]。
 */
class GetKLineRsiUseCase(
    private val getStockDayKLineChartUseCase: GetStockDayKLineChartUseCase,
    private val getStockWeekKLineChartUseCase: GetStockWeekKLineChartUseCase,
    private val getStockMonthKLineChartUseCase: GetStockMonthKLineChartUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * rsiPeriods defaults to 5 and 10; duplicates are kept, so each entry produces its own series.
     */
    data class Request(
        val commodityId: String,
        val period: KLineSubChartPeriod,
        val rsiPeriods: List<Int> = DEFAULT_RSI_PERIODS
    )

    data class Response(
        val rsiSeries: List<KLineRsi>
    )

    companion object {
        val DEFAULT_RSI_PERIODS = listOf(5, 10)
    }

    operator fun invoke(request: Request): Flow<Response> {
        // Each entry of rsiPeriods gives one KLineRsi in the same order, so periods [5, 10] give
        // two series, and an empty list gives an empty rsiSeries.
        return getClosingPricesFlow(request.commodityId, request.period)
            .map { closingPrices ->
                val rsiSeries = request.rsiPeriods.map { period ->
                    KLineRsi(
                        period,
                        KLineIndicatorCalculator.calculateRsi(closingPrices, period)
                    )
                }
                Response(rsiSeries = rsiSeries)
            }
            .flowOn(dispatcherProvider.compute())
    }

    private fun getClosingPricesFlow(
        commodityId: String,
        period: KLineSubChartPeriod
    ): Flow<List<Pair<Calendar, Double>>> {
        // As an expression, this when must cover every period value. Each branch keeps only the
        // candle date and closing price.
        val sourceFlow: Flow<List<Pair<Calendar, Double>>> = when (period) {
            KLineSubChartPeriod.Day -> getStockDayKLineChartUseCase(
                GetStockDayKLineChartUseCase.Request(commodityId)
            ).map { response -> response.candlesticks.map { candle -> candle.date to candle.closingPrice.toDouble() } }
            KLineSubChartPeriod.Week -> getStockWeekKLineChartUseCase(
                GetStockWeekKLineChartUseCase.Request(commodityId)
            ).map { response -> response.candlesticks.map { candle -> candle.date to candle.closingPrice.toDouble() } }
            KLineSubChartPeriod.Month -> getStockMonthKLineChartUseCase(
                GetStockMonthKLineChartUseCase.Request(commodityId)
            ).map { response -> response.candlesticks.map { candle -> candle.date to candle.closingPrice.toDouble() } }
        }

        // Sorting by epoch milliseconds gives ascending time order however the source orders its
        // candles, and sortedBy is stable, so candles with equal timestamps keep their source
        // order.
        return sourceFlow.map { values -> values.sortedBy { (date, _) -> date.timeInMillis } }
    }
}

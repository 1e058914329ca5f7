package com.privovio.publicfeature.domain.usecase.klinesubchart.minutek

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMinuteKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.bias.data.KLineBias
import com.privovio.publicfeature.domain.usecase.klinesubchart.calculator.KLineIndicatorCalculator
import com.privovio.publicfeature.domain.usecase.klinesubchart.kdj.data.KLineKdj
import com.privovio.publicfeature.domain.usecase.klinesubchart.minutek.data.MinuteKMacd
import com.privovio.publicfeature.domain.usecase.klinesubchart.minutek.data.MinuteKVolume
import com.privovio.publicfeature.domain.usecase.klinesubchart.rsi.data.KLineRsi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Fetches minute candlesticks and returns all sub-chart indicator series:
 * volume, KDJ, MACD (DIF / MACD / histogram), multi-period RSI, and
 * multi-period BIAS.
 *
 * @param getStockMinuteKLineChartUseCase source of the candlestick data
 * @param dispatcherProvider executor for the indicator calculations
 */
class GetMinuteKSubChartIndicatorUseCase constructor(
    private val getStockMinuteKLineChartUseCase: GetStockMinuteKLineChartUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        /** Default number of bars to fetch. */
        const val DEFAULT_FETCH_COUNT: Int = 300

        /** Default RSI periods shown on the sub-chart. */
        val DEFAULT_RSI_PERIODS: List<Int> = listOf(5, 10)

        /** Default BIAS moving-average periods shown on the sub-chart. */
        val DEFAULT_BIAS_MA_PERIODS: List<Int> = listOf(10, 20)
    }

    /**
     * @param commodityId stock ID (e.g. "2330")
     * @param intervalMinutes bar interval in minutes
     * @param fetchCount number of bars to fetch
     * @param rsiPeriods RSI periods to compute
     * @param biasMaPeriods BIAS moving-average periods to compute
     */
    data class Request constructor(
        val commodityId: String,
        val intervalMinutes: Int,
        val fetchCount: Int = DEFAULT_FETCH_COUNT,
        val rsiPeriods: List<Int> = DEFAULT_RSI_PERIODS,
        val biasMaPeriods: List<Int> = DEFAULT_BIAS_MA_PERIODS
    )

    /**
     * volumes and macdList hold one entry per bar, oldest first. kdjList may hold fewer.
     */
    data class Response constructor(
        val volumes: List<MinuteKVolume>,
        val kdjList: List<KLineKdj>,
        val macdList: List<MinuteKMacd>,
        val rsiSeries: List<KLineRsi>,
        val biasSeries: List<KLineBias>
    )

    /**
     * Fetches the last [Request.fetchCount] minute-K bars and returns all
     * sub-chart indicators as a cold flow that emits a [Response] for each
     * fetched chart.
     *
     * No period filtering is applied here; pass only the wanted RSI periods
     * and BIAS MA periods via [Request.rsiPeriods] / [Request.biasMaPeriods].
     *
     * Bars are sorted by date before any indicator is computed.
     *
     * @return cold Flow emitting one [Response] per fetched chart
     */
    operator fun invoke(request: Request): Flow<Response> {
        /**
         * flowOn also moves this upstream fetch onto the compute dispatcher, unless that flow sets
         * its own context, so the fetch and the indicator math both run off the collector's
         * thread.
         */
        return getStockMinuteKLineChartUseCase.invoke(
            GetStockMinuteKLineChartUseCase.Request(
                commodityId = request.commodityId,
                interval = request.intervalMinutes,
                fetchCount = request.fetchCount
            )
        ).map { chartResponse ->
            val data = chartResponse
                .candlesticks
                .sortedBy { it.date.timeInMillis }
            // Built after sorting, so RSI, BIAS and MACD all see closes in ascending time order.
            val datePriceList = data.map { it.date to it.closingPrice }

            // Bars that cannot form a KDJ input are skipped.
            val kdjData = data.mapNotNull {
                // KdjInput.from may return null, so kdjList can be shorter than the bar list and
                // must not be matched to volumes by index.
                KLineIndicatorCalculator.KdjInput.from(
                    date = it.date,
                    highestPrice = it.highestPrice,
                    lowestPrice = it.lowestPrice,
                    closingPrice = it.closingPrice,
                    volume = it.totalVolume
                )
            }
            // MACD points are matched to bars by list index, so this relies on calculateMacd
            // keeping the input order.
            val macd = KLineIndicatorCalculator.calculateMacd(datePriceList.map { it.second })
            // One RSI or BIAS series is built per requested period. An empty period list gives an
            // empty series, and a duplicate period is computed twice.
            Response(
                /** total volume of every bar */
                volumes = data.map { MinuteKVolume(date = it.date, volume = it.totalVolume) },

                kdjList = KLineIndicatorCalculator.calculateKdj(kdjData),

                macdList = datePriceList.mapIndexed { index, (date, _) ->
                    val point = macd.getOrNull(index)
                    // A bar with no MACD point at its index still gets an entry, with null dif,
                    // macd and histogram, so macdList always has one entry per bar.
                    MinuteKMacd(
                        date = date,
                        dif = point?.dif,
                        macd = point?.macd,
                        histogram = point?.histogram
                    )
                },

                rsiSeries = request.rsiPeriods.map { period ->
                    KLineRsi(
                        period = period,
                        values = KLineIndicatorCalculator.calculateRsi(datePriceList, period)
                    )
                },

                biasSeries = request.biasMaPeriods.map { period ->
                    KLineBias(
                        maPeriod = period,
                        values = KLineIndicatorCalculator.calculateBias(datePriceList, period)
                    )
                }
            )
        }.flowOn(
            dispatcherProvider.compute()
        )
    }
}

/*
 * Turns day, week or month candlestick streams for one commodity into KDJ indicator values. invoke
 * asks getCandlesticksFlow for the source that matches the period. That source converts each
 * candlestick into a KdjInput and sorts the list oldest first. Each emitted list is then passed
 * whole to KLineIndicatorCalculator.calculateKdj and wrapped in a Response.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.kdj

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.calculator.KLineIndicatorCalculator
import com.privovio.publicfeature.domain.usecase.klinesubchart.calculator.KLineIndicatorCalculator.KdjInput
import com.privovio.publicfeature.domain.usecase.klinesubchart.data.KLineSubChartPeriod
import com.privovio.publicfeature.domain.usecase.klinesubchart.kdj.data.KLineKdj
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得 KD 指標
 *
 * @property getStockDayKLineChartUseCase 日 K 線
 * @property getStockWeekKLineChartUseCase 週 K 線
 * @property getStockMonthKLineChartUseCase 月 K 線
 * @property dispatcherProvider 執行緒 provider
 */
class GetKLineKdjUseCase(
    private val getStockDayKLineChartUseCase: GetStockDayKLineChartUseCase,
    private val getStockWeekKLineChartUseCase: GetStockWeekKLineChartUseCase,
    private val getStockMonthKLineChartUseCase: GetStockMonthKLineChartUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Only the period decides which of the three candlestick use cases is queried; commodityId is
     * passed through unchanged.
     */
    data class Request(
        val commodityId: String,
        val period: KLineSubChartPeriod
    )

    data class Response(
        val kdjList: List<KLineKdj>
    )


    /**
     * Each list emitted by the source flow produces one Response, so the KDJ is recomputed over
     * the whole series every time.
     */
    operator fun invoke(request: Request): Flow<Response> {
        /**
         * flowOn is applied last, so conversion, sorting and calculation all run on the compute
         * dispatcher, and so does the source flow unless it sets its own context.
         */
        return getCandlesticksFlow(
            commodityId = request.commodityId,
            period = request.period
        ).map { list ->
            Response(
                kdjList = KLineIndicatorCalculator.calculateKdj(list)
            )
        }.flowOn(dispatcherProvider.compute())
    }

    private fun getCandlesticksFlow(commodityId: String, period: KLineSubChartPeriod): Flow<List<KdjInput>> {
        // This when is used as an expression, so it must cover every period value; a new period
        // needs its own branch here.
        val flow = when (period) {
            KLineSubChartPeriod.Day -> {
                getStockDayKLineChartUseCase(GetStockDayKLineChartUseCase.Request(commodityId = commodityId)).map {
                    // Candlesticks for which KdjInput.from returns null are dropped, so the result
                    // can be shorter than the source list; prices are converted to Double here.
                    it.candlesticks.mapNotNull { candlestick ->
                        KdjInput.from(
                            candlestick.date,
                            candlestick.highestPrice.toDouble(),
                            candlestick.lowestPrice.toDouble(),
                            candlestick.closingPrice.toDouble(),
                            candlestick.volume
                        )
                    }
                }
            }
            KLineSubChartPeriod.Week -> {
                getStockWeekKLineChartUseCase(GetStockWeekKLineChartUseCase.Request(commodityId = commodityId)).map {
                    it.candlesticks.mapNotNull { candlestick ->
                        KdjInput.from(
                            candlestick.date,
                            candlestick.highestPrice.toDouble(),
                            candlestick.lowestPrice.toDouble(),
                            candlestick.closingPrice.toDouble(),
                            candlestick.volume
                        )
                    }
                }
            }
            KLineSubChartPeriod.Month -> {
                getStockMonthKLineChartUseCase(GetStockMonthKLineChartUseCase.Request(commodityId = commodityId)).map {
                    it.candlesticks.mapNotNull { candlestick ->
                        KdjInput.from(
                            candlestick.date,
                            candlestick.highestPrice.toDouble(),
                            candlestick.lowestPrice.toDouble(),
                            candlestick.closingPrice.toDouble(),
                            candlestick.volume
                        )
                    }
                }
            }
        }
        // Sorting by timestamp puts the series in ascending order whatever order the source used,
        // so dates of March, January, February reach the calculator as January, February, March.
        // Equal timestamps keep their source order because sortedBy is stable.
        return flow.map {
            it.sortedBy { kdjInput ->
                kdjInput.date.timeInMillis
            }
        }
    }

}

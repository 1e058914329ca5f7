/*
 * Turns a K-line chart request for any AppCommodity into a flow of candlestick responses by
 * choosing, from the commodity's runtime type, one of five injected chart use cases. Index,
 * futures, night futures, international index and international futures commodities are forwarded
 * with the request's count and period, and each emitted result is cut down to its newest
 * fetchCount candles. Stock, emerging stock, index compilation and any other type get one response
 * with no candles. The whole chosen flow runs its upstream work on the compute dispatcher from
 * dispatcherProvider.
 */
package com.privovio.publicfeature.domain.usecase.klinechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.FuturesCommodity
import com.privovio.publicfeature.domain.model.commodity.FuturesNightCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCommodity
import com.privovio.publicfeature.domain.model.commodity.IndexCompilationCommodity
import com.privovio.publicfeature.domain.model.commodity.InternationalFuturesCommodity
import com.privovio.publicfeature.domain.model.commodity.InternationalIndexCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartCandlestick
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartPeriod
import com.privovio.publicfeature.domain.usecase.klinechart.futures.GetFuturesKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.futures.GetFuturesNightKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.futures.GetInternationalFuturesKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.index.GetIndexKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.index.GetInternationalIndexKLineChartUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * K線圖資料
 *
 * @property getIndexKLineChartUseCase 大盤指數Ｋ線圖
 * @property getFuturesKLineChartUseCase 期貨指數Ｋ線圖
 * @property getFuturesNightKLineChartUseCase 夜盤期貨指數Ｋ線圖
 * @property getInternationalIndexKLineChartUseCase 國際指數Ｋ線圖
 * @property getInternationalFuturesKLineChartUseCase 國際期貨Ｋ線圖
 * @property dispatcherProvider [DispatcherProvider]
 */
class GetKLineChartUseCase(
    private val getIndexKLineChartUseCase: GetIndexKLineChartUseCase,
    private val getFuturesKLineChartUseCase: GetFuturesKLineChartUseCase,
    private val getFuturesNightKLineChartUseCase: GetFuturesNightKLineChartUseCase,
    private val getInternationalIndexKLineChartUseCase: GetInternationalIndexKLineChartUseCase,
    private val getInternationalFuturesKLineChartUseCase: GetInternationalFuturesKLineChartUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Builds a cold flow; nothing is fetched until it is collected. The returned flow emits once
     * for each response the chosen delegate emits, or exactly once for the empty cases.
     */
    operator fun invoke(request: Request): Flow<Response> {
        // Branches are tested from top to bottom, so a commodity matching more than one listed
        // type takes the first branch that matches.
        return when (val commodity = request.commodity) {
            is StockCommodity -> {
                // Stock commodities emit a single response with no candles and never reach any
                // delegate.
                flowOf(
                    Response(
                        candlesticks = emptyList()
                    )
                )
            }
            is EmergingStockCommodity -> {
                // Emerging stock commodities are treated like stocks: one response with no
                // candles.
                flowOf(
                    Response(
                        candlesticks = emptyList()
                    )
                )
            }
            is IndexCommodity -> {
                // The index delegate is given the commodity's commodityId, not
                // additionalInformationCommodityId as the futures branches use.
                getIndexKLineChartUseCase(
                    GetIndexKLineChartUseCase.Request(
                        commodityId = commodity.commodityId,
                        fetchCount = request.fetchCount,
                        periodType = request.periodType
                    )
                ).map { response ->
                    val candlesticks = response.candlesticks
                    // takeLast keeps the candles in their existing order and drops from the front.
                    // If the delegate returns 120 candles and fetchCount is 100, the last 100 are
                    // kept; if it returns 80, all 80 stay. A negative fetchCount makes takeLast
                    // throw IllegalArgumentException inside the flow.
                    val candlesticksWithFetchCount = candlesticks.takeLast(request.fetchCount)
                    Response(
                        candlesticks = candlesticksWithFetchCount
                    )
                }
            }
            is FuturesCommodity -> {
                // Futures commodities are looked up by additionalInformationCommodityId rather
                // than commodityId.
                getFuturesKLineChartUseCase(
                    GetFuturesKLineChartUseCase.Request(
                        commodityId = commodity.additionalInformationCommodityId,
                        fetchCount = request.fetchCount,
                        periodType = request.periodType
                    )
                ).map { response ->
                    val candlesticks = response.candlesticks
                    // The same trim applies here even though fetchCount was already passed to the
                    // delegate, so a response is never longer than fetchCount.
                    val candlesticksWithFetchCount = candlesticks.takeLast(request.fetchCount)
                    Response(
                        candlesticks = candlesticksWithFetchCount
                    )
                }
            }
            is FuturesNightCommodity -> {
                // Night futures go to their own delegate and are keyed by
                // additionalInformationCommodityId, like day futures.
                getFuturesNightKLineChartUseCase(
                    GetFuturesNightKLineChartUseCase.Request(
                        commodityId = commodity.additionalInformationCommodityId,
                        fetchCount = request.fetchCount,
                        periodType = request.periodType
                    )
                ).map { response ->
                    val candlesticks = response.candlesticks
                    // Keeps only the newest fetchCount night-session candles, in their original
                    // order.
                    val candlesticksWithFetchCount = candlesticks.takeLast(request.fetchCount)
                    Response(
                        candlesticks = candlesticksWithFetchCount
                    )
                }
            }
            is IndexCompilationCommodity -> {
                // Index compilation commodities have no chart source here and emit one response
                // with no candles.
                flowOf(
                    Response(
                        candlesticks = emptyList()
                    )
                )
            }
            is InternationalIndexCommodity -> {
                // International indexes are keyed by commodityId, in the same way as the domestic
                // index branch.
                getInternationalIndexKLineChartUseCase(
                    GetInternationalIndexKLineChartUseCase.Request(
                        commodityId = commodity.commodityId,
                        fetchCount = request.fetchCount,
                        periodType = request.periodType
                    )
                ).map { response ->
                    val candlesticks = response.candlesticks
                    // Trims the international index result to at most fetchCount candles, taken
                    // from the end of the list.
                    val candlesticksWithFetchCount = candlesticks.takeLast(request.fetchCount)
                    Response(
                        candlesticks = candlesticksWithFetchCount
                    )
                }
            }
            is InternationalFuturesCommodity -> {
                // International futures are keyed by additionalInformationCommodityId, matching
                // the other futures branches.
                getInternationalFuturesKLineChartUseCase(
                    GetInternationalFuturesKLineChartUseCase.Request(
                        commodityId = commodity.additionalInformationCommodityId,
                        fetchCount = request.fetchCount,
                        periodType = request.periodType
                    )
                ).map { response ->
                    val candlesticks = response.candlesticks
                    // Keeps the last fetchCount international futures candles; a shorter list
                    // passes through unchanged.
                    val candlesticksWithFetchCount = candlesticks.takeLast(request.fetchCount)
                    Response(
                        candlesticks = candlesticksWithFetchCount
                    )
                }
            }
            else -> {
                // Any AppCommodity type not listed above falls through to one response with no
                // candles, so callers always get a flow back.
                flowOf(
                    Response(
                        candlesticks = emptyList()
                    )
                )
            }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * @property commodity [AppCommodity]
     * @property fetchCount Int
     * @property periodType [KLineChartPeriod]
     */
    data class Request(
        val commodity: AppCommodity,
        val fetchCount: Int,
        val periodType: KLineChartPeriod = KLineChartPeriod.Day
    )

    /**
     * @property candlesticks [KLineChartCandlestick]
     */
    data class Response(
        val candlesticks: List<KLineChartCandlestick>
    )
}

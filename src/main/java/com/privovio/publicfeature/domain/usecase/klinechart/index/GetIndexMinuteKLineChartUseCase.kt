/*
 * Builds an index's minute candlestick series by joining a one-time history request with a live
 * stream of today's minute candles. The invoke method combines the two flows. Each time either
 * side emits, once both have produced a value, it drops history bars from the first realtime bar's
 * time onward and appends the realtime bars. It then gives every bar its change and percent change
 * against the preceding bar's close. History bars are sorted by time, while realtime bars keep the
 * order their use case delivers, and all of this runs upstream of flowOn on the compute
 * dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.klinechart.index

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartCandlestick
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetIndexMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutek.GetMinuteKHistoryDataUseCase
import com.privovio.publicfeature.domain.usecase.minutek.data.GetMinuteKRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得指數的分時 K 線圖
 *
 * @param getIndexMinuteCandlestickChartRealtimeUseCase 取得指數當日即時的分時 K 線的 UseCase
 * @param getMinuteKHistoryDataUseCase 取得分 K 歷史資料的 UseCase
 * @param dispatcherProvider CoroutineContext 的提供者。預設會一些常用的 CoroutineContext
 */
class GetIndexMinuteKLineChartUseCase(
    private val getIndexMinuteCandlestickChartRealtimeUseCase: GetIndexMinuteCandlestickChartRealtimeUseCase,
    private val getMinuteKHistoryDataUseCase: GetMinuteKHistoryDataUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 呼叫取得指數的分時 K 線圖
     *
     * @param request 請求資訊 [Request]
     * @return 指數的分時K線圖 [Response]
     */
    operator fun invoke(request: Request): Flow<Response> {
        // combine emits nothing until both flows have emitted once; since the history flow emits a
        // single list, each later output pairs a new realtime list with that same history.
        return combine(
            getDayKHistoryFlow(
                commodityId = request.commodityId,
                count = request.fetchCount,
                interval = request.interval
            ),
            getRealtimeFlow(
                commodityId = request.commodityId,
                interval = request.interval
            )
        ) { dayKCandlesticks, realtimeCandlesticks ->
            val filteredDayKCandlesticks = realtimeCandlesticks.firstOrNull()?.date?.let { firstDate ->
                dayKCandlesticks.filter { it.date < firstDate }
            } ?: dayKCandlesticks
            // When the realtime list is empty the cutoff is skipped and all history is kept.
            // Example: history bars at 09:00, 09:05 and 09:10 with a first realtime bar at 09:05
            // leave only 09:00 from history, so overlapping minutes come from live data.
            val combinedCandlesticks = filteredDayKCandlesticks + realtimeCandlesticks

            // NaN marks that no previous bar exists yet, so the first bar passes through with the
            // 0.0 change values set when it was mapped.
            var previousClosingPrice = Double.NaN
            val processedCandlesticks = combinedCandlesticks.map { candlestick ->
                // 第一筆沒有前一筆收盤價可比較，維持原樣
                val processed = if (previousClosingPrice.isNaN()) {
                    candlestick
                } else {
                    val change = candlestick.closingPrice - previousClosingPrice
                    // Example: a previous close of 100.0 and a close of 102.5 give a change of 2.5
                    // and a percent of 2.5; a close of 99.0 gives -1.0 and -1.0.
                    val changePercent = (change / previousClosingPrice) * 100
                    candlestick.copy(
                        priceChanged = change,
                        priceQuoteChanged = changePercent
                    )
                }
                // The previous close is read from the unmodified bar; copy only alters the change
                // fields, so the close is the same either way.
                previousClosingPrice = candlestick.closingPrice
                processed
            }

            Response(
                candlesticks = processedCandlesticks
            )
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得分 K 的歷史資料，依時間排序
     *
     * @param commodityId 標的號碼
     * @param count 取得的數量
     * @param interval 分 K 的區間時間。單位: 分鐘
     * @return Flow<List<KLineChartCandlestick>>
     */
    private fun getDayKHistoryFlow(
        commodityId: String,
        count: Int,
        interval: Int
    ): Flow<List<KLineChartCandlestick>> {
        // The request runs lazily, only when combine collects this flow, and every new collection
        // issues a fresh request.
        return flow {
            val dayKRequest = GetMinuteKRequest(
                commodityId = commodityId,
                fetchCount = count,
                interval = interval
            )
            // getOrThrow turns a failed result into an exception thrown inside this flow, which
            // ends the combined flow with that error.
            val response = getMinuteKHistoryDataUseCase(dayKRequest).getOrThrow()
            val candlestickList = response.minuteKDataList
                .mapNotNull { data ->
                    val openPrice = data.openPrice
                    val highestPrice = data.highestPrice
                    val lowestPrice = data.lowestPrice
                    val closingPrice = data.closingPrice
                    val volume = data.totalVolume
                    val date = data.date
                    // A record missing open, high, low, close or volume is dropped rather than
                    // filled with defaults; the date is used as is.
                    if (openPrice == null ||
                        highestPrice == null ||
                        lowestPrice == null ||
                        closingPrice == null ||
                        volume == null
                    ) {
                        null
                    } else {
                        // Change fields start at 0.0 and are filled in invoke from the preceding
                        // bar.
                        KLineChartCandlestick(
                            date = date,
                            openPrice = openPrice,
                            highestPrice = highestPrice,
                            lowestPrice = lowestPrice,
                            closingPrice = closingPrice,
                            priceChanged = 0.0,
                            priceQuoteChanged = 0.0,
                            totalVolume = volume
                        )
                    }
                }
                .sortedBy { it.date.timeInMillis }
            // Sorting by epoch milliseconds gives ascending time order, so invoke compares each
            // history bar with the one before it in time.
            emit(candlestickList)
        }
    }

    /**
     * 取得指數即時分 K 的訊息
     *
     * @param commodityId 標的號碼
     * @param interval 分 K 的區間時間。單位: 分鐘
     * @return Flow<List<KLineChartCandlestick>>
     */
    private fun getRealtimeFlow(
        commodityId: String,
        interval: Int
    ): Flow<List<KLineChartCandlestick>> {
        // Today's normal data is requested at the same minute interval as the history, so both
        // lists hold bars of the same width.
        val flow = getIndexMinuteCandlestickChartRealtimeUseCase(
            GetIndexMinuteCandlestickChartRealtimeUseCase.Request(
                commodityId = commodityId,
                minuteInterval = interval,
                dataType = GetIndexMinuteCandlestickChartRealtimeUseCase.Request.DataType.Today.Normal
            )
        )
        // Every realtime response becomes a new list; charts without a trade date are dropped,
        // since the cutoff filter compares dates.
        return flow.map { response ->
            response.minuteCandlestickCharts.mapNotNull { chart ->
                val tradeDate = chart.tradeDate ?: return@mapNotNull null
                KLineChartCandlestick(
                    date = tradeDate,
                    openPrice = chart.openPrice,
                    highestPrice = chart.highestPrice,
                    lowestPrice = chart.lowestPrice,
                    closingPrice = chart.closePrice,
                    priceChanged = 0.0,
                    priceQuoteChanged = 0.0,
                    totalVolume = chart.totalPrice.toLong()
                )
            }
        }
    }

    /**
     * 請求參數
     *
     * @param commodityId 標的號碼
     * @param fetchCount 取得的數量
     * @param interval 分 K 的區間時間。單位: 分鐘
     */
    data class Request(
        val commodityId: String,
        val fetchCount: Int,
        val interval: Int
    )

    /**
     * 回覆資訊
     *
     * @param candlesticks 指數的 K 線資訊
     */
    data class Response(
        val candlesticks: List<KLineChartCandlestick>
    )

}

/*
 * Merges three live streams for one emerging-stock commodity (its quote, today's one-minute
 * candlesticks and its per-minute average prices) into a single chart response. invoke combines
 * the three private flow builders, each of which narrows its use case's response to the part for
 * this stock id, and rebuilds the whole point list whenever any source emits. Market open and
 * close come from the quote when both are set, else default to 9:00 and 15:00. Each candlestick
 * becomes a point indexed by whole minutes since open, joined with its average price and its
 * change against the reference price.
 */
package com.privovio.publicfeature.domain.usecase.realtimechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.commodity.GetEmergingStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetEmergingStockMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetEmergingStockMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.data.RealtimeChartData
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetEmergingStockRealtimeChartDataUseCase(
    private val getEmergingStockCommodityRealtimeUseCase: GetEmergingStockCommodityRealtimeUseCase,
    private val getEmergingStockMinuteCandleStickChartRealtimeUseCase: GetEmergingStockMinuteCandlestickChartRealtimeUseCase,
    private val getEmergingStockMinuteAveragePriceRealtimeUseCase: GetEmergingStockMinuteAveragePriceRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val stockId: String,
    )

    /**
     * The reference price stays null when the quote is missing or has none, and then every point's
     * change fields are null too.
     */
    data class Response(
        val referencePrice: Float? = null,
        val marketStartTime: Calendar,
        val marketCloseTime: Calendar,
        val stockRealTimeDataList: List<RealtimeChartData> = emptyList(),
    )

    operator fun invoke(
        request: Request
    ): Flow<Response> {
        /**
         * combine waits until all three flows have emitted once, then re-runs this block with the
         * latest value of each whenever any of them emits.
         */
        return combine(
            getCommodityRealtimeFlow(request.stockId),
            getMinuteKInstantDataFlow(request.stockId),
            getAveragePriceRealtimeFlow(request.stockId)
        ) { emergingStockCommodity, stockInstantDataList, stockAveragePriceMap ->
            val referencePrice = emergingStockCommodity?.referencePrice?.toFloat()

            // Quote times are used only when both open and close are present; one missing time
            // falls back to both defaults.
            val (marketStartTime, marketCloseTime) = if (emergingStockCommodity?.openTime != null && emergingStockCommodity.closeTime != null) {
                emergingStockCommodity.openTime to emergingStockCommodity.closeTime
            } else {
                // Each default is built from its own getTaiwanTime() call with hour and minutes
                // set, so it is 9:00 or 15:00 on the day that call returns.
                val open = getTaiwanTime().apply {
                    set(Calendar.HOUR_OF_DAY, 9)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                val close = getTaiwanTime().apply {
                    set(Calendar.HOUR_OF_DAY, 15)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                }
                open to close
            }
            // Candlesticks without a trade date are dropped, so the list may be shorter than the
            // source and may be empty.
            val stockRealTimeDataList = stockInstantDataList.mapNotNull { chart ->
                val time = chart.tradeDate ?: return@mapNotNull null
                RealtimeChartData(
                    index = calculateIndex(
                        date = time,
                        marketStartTime = marketStartTime
                    ),
                    date = time,
                    openPrice = chart.openPrice,
                    highestPrice = chart.highestPrice,
                    lowestPrice = chart.lowestPrice,
                    closingPrice = chart.closePrice,
                    intervalVolume = chart.intervalAmount,
                    averagePrice = stockAveragePriceMap[chart.index]?.averagePrice,
                    priceChanged = referencePrice?.let {
                        // With reference 100 and close 102, the change is 2 and the percent change
                        // below is 2.0.
                        chart.closePrice - it
                    },
                    priceQuoteChanged = referencePrice?.let {
                        (chart.closePrice - it) / it * 100
                    }
                )
            }.sortedBy { it.date }

            // A new Response is built on every combined emission; nothing is kept between
            // emissions.
            Response(
                referencePrice = referencePrice,
                marketStartTime = marketStartTime,
                marketCloseTime = marketCloseTime,
                stockRealTimeDataList = stockRealTimeDataList
            )
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Yields null when the quote response has no entry keyed by this stock id.
     */
    private fun getCommodityRealtimeFlow(
        stockId: String
    ): Flow<GetEmergingStockCommodityRealtimeUseCase.Response.EmergingStockCommodity?> {
        return getEmergingStockCommodityRealtimeUseCase.invoke(
            request = GetEmergingStockCommodityRealtimeUseCase.Request(
                commodityIds = listOf(stockId)
            )
        ).map { response ->
            response.commodities[stockId]
        }
    }

    /**
     * Asks for one-minute candles of today's normal data and keeps only the candle list.
     */
    private fun getMinuteKInstantDataFlow(
        stockId: String
    ): Flow<List<GetEmergingStockMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart>> {
        return getEmergingStockMinuteCandleStickChartRealtimeUseCase.invoke(
            request = GetEmergingStockMinuteCandlestickChartRealtimeUseCase.Request(
                commodityId = stockId,
                minuteInterval = 1,
                dataType = GetEmergingStockMinuteCandlestickChartRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { response ->
            response.minuteCandlestickCharts
        }
    }

    /**
     * Keys average prices by their own index for the lookup by candle index in invoke; with
     * duplicate indexes, the last one wins.
     */
    private fun getAveragePriceRealtimeFlow(
        stockId: String
    ): Flow<Map<Int, GetEmergingStockMinuteAveragePriceRealtimeUseCase.Response.EmergingStockMinuteAveragePrice>> {
        return getEmergingStockMinuteAveragePriceRealtimeUseCase.invoke(
            request = GetEmergingStockMinuteAveragePriceRealtimeUseCase.Request(
                commodityId = stockId,
                dataType = GetEmergingStockMinuteAveragePriceRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { response ->
            response.stockMinuteAveragePrices.associateBy { it.index }
        }
    }

    /**
     * 計算與開盤時間相差的分鐘數，作為索引
     * @param date 從K線服務傳上來的date
     * @param marketStartTime 開盤時間
     */
    private fun calculateIndex(
        date: Calendar,
        marketStartTime: Calendar
    ): Int {
        // toMinutes truncates toward zero: 09:05:30 against a 9:00 open gives 5, and 08:59:30
        // gives 0, the same index as the first minute.
        return TimeUnit.MILLISECONDS.toMinutes(date.timeInMillis - marketStartTime.timeInMillis)
            .toInt()
    }
}

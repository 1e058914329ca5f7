/*
 * Builds the realtime intraday chart for one futures commodity from three realtime sources: the
 * commodity quote, today's one-minute candlesticks and per-minute average prices. Whenever any
 * source emits, the latest value from each is merged into one Response. Average prices are joined
 * to candles by index, and each candle's price change is measured against the quote's reference
 * price. Session open and close come from the commodity when both are set, otherwise from fixed
 * default hours on the first candle's date. The merge work runs on the provider's compute
 * dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.realtimechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.commodity.futures.GetFuturesCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.futures.GetFuturesCommodityRealtimeUseCase.Response.FuturesCommodity
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetFuturesMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetFuturesMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetFuturesMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart
import com.privovio.publicfeature.domain.usecase.realtimechart.data.RealtimeChartData
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so only the three source use
 * cases must be supplied.
 */
class GetFuturesRealtimeChartDataUseCase(
    private val getFuturesCommodityRealtimeUseCase: GetFuturesCommodityRealtimeUseCase,
    private val getFuturesMinuteCandlestickChartRealtimeUseCase: GetFuturesMinuteCandlestickChartRealtimeUseCase,
    private val getFuturesMinuteAveragePriceRealtimeUseCase: GetFuturesMinuteAveragePriceRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    operator fun invoke(request: Request): Flow<Response> {
        // combine emits nothing until each of the three flows has emitted once; after that, every
        // emission from any source rebuilds the whole Response from the latest values.
        return combine(
            getCommodityRealtimeFlow(request.commodityId),
            getMinuteCandlestickChartRealtimeFlow(request.commodityId),
            getAveragePriceRealtimeFlow(request.commodityId)
        ) { commodity, minuteCandlestickCharts, averagePriceMap ->
            val referencePrice = commodity?.referencePrice?.toFloat()
            // This takes the first candle in source order, before sorting. It is null when the
            // list is empty or that candle has no tradeDate; the default-hour helpers then use the
            // current date.
            val firstMinuteCandlestickChartTradeDate = minuteCandlestickCharts.firstOrNull()?.tradeDate
            val commodityOpenTime = commodity?.openTime
            val commodityCloseTime = commodity?.closeTime
            // Fall back to the default session hours when the commodity has no open/close time
            val (marketOpenTime, marketCloseTime) = if (commodityOpenTime != null && commodityCloseTime != null) {
                commodityOpenTime to commodityCloseTime
            } else {
                getDefaultMarketOpenTime(firstMinuteCandlestickChartTradeDate) to getDefaultMarketCloseTime(firstMinuteCandlestickChartTradeDate)
            }
            // Candles with a null tradeDate are dropped, and the rest are sorted by ascending
            // date.
            minuteCandlestickCharts.mapNotNull { minuteCandlestickChart ->
                val chartDate = minuteCandlestickChart.tradeDate ?: return@mapNotNull null
                // A candle with no entry at the same index in the average-price map gets a null
                // averagePrice.
                val averagePrice = averagePriceMap[minuteCandlestickChart.index]?.averagePrice
                // With no reference price, both the change and its percentage stay null. Example:
                // close 105 and reference 100 give a change of 5 and a percentage of 5 / 100 * 100
                // = 5.
                val priceChange = referencePrice?.let { minuteCandlestickChart.closePrice - it }
                val priceChangePercentage = referencePrice?.let { (priceChange ?: 0.0) / it * 100 }
                RealtimeChartData(
                    date = chartDate,
                    openPrice = minuteCandlestickChart.openPrice,
                    highestPrice = minuteCandlestickChart.highestPrice,
                    lowestPrice = minuteCandlestickChart.lowestPrice,
                    closingPrice = minuteCandlestickChart.closePrice,
                    intervalVolume = minuteCandlestickChart.totalVolume,
                    averagePrice = averagePrice,
                    priceChanged = priceChange,
                    priceQuoteChanged = priceChangePercentage
                )
            }.sortedBy { it.date }.let { realtimeChartDataList ->
                Response(
                    referencePrice = referencePrice,
                    marketOpenTime = marketOpenTime,
                    marketCloseTime = marketCloseTime,
                    realtimeChartDataList = realtimeChartDataList
                )
            }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Only this commodity is requested and then picked out of the response map. A missing entry
     * yields null, which leads to a null reference price and the default session hours.
     */
    private fun getCommodityRealtimeFlow(commodityId: String): Flow<FuturesCommodity?> {
        return getFuturesCommodityRealtimeUseCase.invoke(
            GetFuturesCommodityRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        )
            .map { response ->
                response.commodities[commodityId]
            }
    }

    /**
     * Requests one-minute candles of the Today.Normal data type.
     */
    private fun getMinuteCandlestickChartRealtimeFlow(commodityId: String): Flow<List<MinuteCandlestickChart>> {
        return getFuturesMinuteCandlestickChartRealtimeUseCase.invoke(
            GetFuturesMinuteCandlestickChartRealtimeUseCase.Request(
                commodityId = commodityId,
                minuteInterval = 1,
                dataType = GetFuturesMinuteCandlestickChartRealtimeUseCase.Request.DataType.Today.Normal
            )
        )
            .map { response ->
                response.minuteCandlestickCharts
            }
    }

    private fun getAveragePriceRealtimeFlow(commodityId: String): Flow<Map<Int, GetFuturesMinuteAveragePriceRealtimeUseCase.Response.FuturesMinuteAveragePrice>> {
        return getFuturesMinuteAveragePriceRealtimeUseCase.invoke(
            GetFuturesMinuteAveragePriceRealtimeUseCase.Request(
                commodityId = commodityId,
                dataType = GetFuturesMinuteAveragePriceRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { response ->
            response.futuresMinuteAveragePrices.associateBy {
                it.index
            }
        }
    }

    /**
     * Copies the candle's instant into a fresh Calendar in the default time zone, then sets
     * 08:45:00 on that day. Milliseconds are kept as they were.
     */
    private fun getDefaultMarketOpenTime(firstMinuteCandlestickChartTime: Calendar?): Calendar {
        val calendar = Calendar.getInstance()
        if (firstMinuteCandlestickChartTime != null) {
            calendar.timeInMillis = firstMinuteCandlestickChartTime.timeInMillis
        }
        calendar.set(Calendar.HOUR_OF_DAY, 8)
        calendar.set(Calendar.MINUTE, 45)
        calendar.set(Calendar.SECOND, 0)
        return calendar
    }

    /**
     * Same as the open-time helper but sets 13:45:00. For example, a first candle on some day at
     * 09:01 gives a close of 13:45:00 that day.
     */
    private fun getDefaultMarketCloseTime(firstMinuteCandlestickChartTime: Calendar?): Calendar {
        val calendar = Calendar.getInstance()
        if (firstMinuteCandlestickChartTime != null) {
            calendar.timeInMillis = firstMinuteCandlestickChartTime.timeInMillis
        }
        calendar.set(Calendar.HOUR_OF_DAY, 13)
        calendar.set(Calendar.MINUTE, 45)
        calendar.set(Calendar.SECOND, 0)
        return calendar
    }

    data class Request(
        val commodityId: String
    )

    /**
     * referencePrice is null when the commodity is missing or has no reference price; the open and
     * close times are never null.
     */
    data class Response(
        val referencePrice: Float?,
        val marketOpenTime: Calendar,
        val marketCloseTime: Calendar,
        val realtimeChartDataList: List<RealtimeChartData>
    )
}

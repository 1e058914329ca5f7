/*
 * Builds a live intraday chart for one night-session futures commodity by merging three realtime
 * streams: the commodity quote, its one-minute candlesticks and its per-minute average prices.
 * invoke combines the three streams, so a new Response is produced whenever any of them emits,
 * once each has emitted at least once, and the merging runs on the compute dispatcher. Each candle
 * becomes a RealtimeChartData point, joined to its average price by candle index and given change
 * figures measured against the commodity's reference price. Session open and close times come from
 * the quote when it carries both, otherwise from defaults built from the first candle's trade
 * date.
 */
package com.privovio.publicfeature.domain.usecase.realtimechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.commodity.futuresnight.GetFuturesNightCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetFuturesNightMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetFuturesNightMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.data.RealtimeChartData
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetFuturesNightRealtimeChartDataUseCase(
    private val getFuturesNightCommodityRealtimeUseCase: GetFuturesNightCommodityRealtimeUseCase,
    private val getFuturesNightMinuteCandlestickChartRealtimeUseCase: GetFuturesNightMinuteCandlestickChartRealtimeUseCase,
    private val getFuturesNightMinuteAveragePriceRealtimeUseCase: GetFuturesNightMinuteAveragePriceRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        return combine(
            getCommodityRealtimeFlow(commodityId),
            getMinuteCandlestickChartRealtimeFlow(commodityId),
            getAveragePriceRealtimeFlow(commodityId)
        ) { futuresNightCommodity, minuteCandlestickCharts, averagePricesMap ->
            val referencePrice = futuresNightCommodity?.referencePrice?.toFloat()
            // This is taken before sorting, so it is the first candle in the order the source
            // delivered, and null when the list is empty.
            val firstMinuteCandlestickChart = minuteCandlestickCharts.firstOrNull()
            // The quote's openTime is used only when its closeTime is also present, and the close
            // below applies the same test, so the two times always come from one source: both from
            // the quote, or both from the defaults.
            val marketOpenTime = futuresNightCommodity?.openTime.let { openTime ->
                futuresNightCommodity?.closeTime.let { closeTime ->
                    openTime.takeIf { it != null && closeTime != null }
                        ?: getDefaultMarketOpenTime(firstMinuteCandlestickChart?.tradeDate)
                }
            }
            val marketCloseTime = futuresNightCommodity?.openTime.let { openTime ->
                futuresNightCommodity?.closeTime.let { closeTime ->
                    closeTime.takeIf { openTime != null && it != null }
                        ?: getDefaultMarketCloseTime(firstMinuteCandlestickChart?.tradeDate)
                }
            }
            // Candles without a tradeDate are dropped, and the remaining points are sorted by
            // date, ascending.
            val realtimeChartDataList = minuteCandlestickCharts.mapNotNull { minuteCandlestickChart ->
                val time = minuteCandlestickChart.tradeDate ?: return@mapNotNull null
                // A minute with no matching average-price entry gets a null averagePrice.
                val averagePrice = averagePricesMap[minuteCandlestickChart.index]?.averagePrice
                // With referencePrice 100 and closePrice 102, change is 2 and changePercent is 2 /
                // 100 * 100 = 2. Both stay null when the quote or its referencePrice is missing.
                val change = referencePrice?.let { minuteCandlestickChart.closePrice - it }
                val changePercent = referencePrice?.let { (change ?: 0.0) / it * 100 }
                RealtimeChartData(
                    date = time,
                    openPrice = minuteCandlestickChart.openPrice,
                    highestPrice = minuteCandlestickChart.highestPrice,
                    lowestPrice = minuteCandlestickChart.lowestPrice,
                    closingPrice = minuteCandlestickChart.closePrice,
                    intervalVolume = minuteCandlestickChart.totalVolume,
                    averagePrice = averagePrice,
                    priceChanged = change,
                    priceQuoteChanged = changePercent
                )
            }.sortedBy  { it.date }
            Response(
                referencePrice = referencePrice,
                marketOpenTime = marketOpenTime,
                marketCloseTime = marketCloseTime,
                realtimeChartDataList = realtimeChartDataList
            )
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Asks for a single-id list and picks that id's entry out of the returned map, emitting null
     * while the commodity is absent from it.
     */
    private fun getCommodityRealtimeFlow(commodityId: String): Flow<GetFuturesNightCommodityRealtimeUseCase.Response.FuturesNightCommodity?> {
        return getFuturesNightCommodityRealtimeUseCase.invoke(
            request = GetFuturesNightCommodityRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        ).map { response ->
            response.commodities[commodityId]
        }
    }

    /**
     * Requests one-minute candles of today's normal data and passes on only the candle list.
     */
    private fun getMinuteCandlestickChartRealtimeFlow(commodityId: String): Flow<List<GetFuturesNightMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart>> {
        return getFuturesNightMinuteCandlestickChartRealtimeUseCase.invoke(
            request = GetFuturesNightMinuteCandlestickChartRealtimeUseCase.Request(
                commodityId = commodityId,
                minuteInterval = 1,
                dataType = GetFuturesNightMinuteCandlestickChartRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { response ->
            response.minuteCandlestickCharts
        }
    }

    /**
     * Keys average prices by index for the lookup in invoke. If two entries share an index,
     * associateBy keeps the last one.
     */
    private fun getAveragePriceRealtimeFlow(commodityId: String): Flow<Map<Int, GetFuturesNightMinuteAveragePriceRealtimeUseCase.Response.FuturesNightMinuteAveragePrice>> {
        return getFuturesNightMinuteAveragePriceRealtimeUseCase.invoke(
            request = GetFuturesNightMinuteAveragePriceRealtimeUseCase.Request(
                commodityId = commodityId,
                dataType = com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetFuturesNightMinuteAveragePriceRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { response ->
            response.futuresNightMinuteAveragePrices.associateBy { it.index }
        }
    }

    // Default night session runs from 15:00 to 05:00 of the following day.
    private fun getDefaultMarketOpenTime(firstMinuteCandlestickChartTime: Calendar?): Calendar {
        // Starts from the current time, replaced by the first candle's time when there is one, so
        // only its date survives the hour, minute and second overrides.
        return Calendar.getInstance().apply {
            firstMinuteCandlestickChartTime?.let { firstMinuteCandlestickChartTime ->
                timeInMillis = firstMinuteCandlestickChartTime.timeInMillis
            }
            set(Calendar.HOUR_OF_DAY, 15)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
    }

    private fun getDefaultMarketCloseTime(firstMinuteCandlestickChartTime: Calendar?): Calendar {
        return Calendar.getInstance().apply {
            firstMinuteCandlestickChartTime?.let { firstMinuteCandlestickChartTime ->
                timeInMillis = firstMinuteCandlestickChartTime.timeInMillis
            }
            // The day is added before the hour is set, so a candle at 22:10 gives a close at 05:00
            // on the following calendar day.
            add(Calendar.DATE, 1)
            set(Calendar.HOUR_OF_DAY, 5)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
    }

    data class Request(
        val commodityId: String
    )

    /**
     * marketOpenTime and marketCloseTime are never null, because the defaults fill them.
     * realtimeChartDataList is empty when no candle has a trade date.
     */
    data class Response(
        val referencePrice: Float?,
        val marketOpenTime: Calendar,
        val marketCloseTime: Calendar,
        val realtimeChartDataList: List<RealtimeChartData>
    )
}

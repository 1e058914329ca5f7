/*
 * Builds a live intraday chart feed for one stock by merging three realtime streams: the commodity
 * quote, today's one-minute candlesticks and per-minute average prices keyed by index. Whenever
 * any stream emits, the combine block rebuilds a whole Response. It works out the session open and
 * close calendars, then turns each dated candlestick into a RealtimeChartData. Each entry carries
 * its minute offset from the open, the matching average price and its change against the reference
 * price, and the entries are sorted by date. The mapping runs on the dispatcher provider's compute
 * context.
 */
package com.privovio.publicfeature.domain.usecase.realtimechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.commodity.sporadicstock.GetSporadicStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.sporadicstock.data.SporadicStockCommodity
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetSporadicStockMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetSporadicStockMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.data.RealtimeChartData
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetSporadicStockRealtimeChartDataUseCase(
    private val getSporadicStockCommodityRealtimeUseCase: GetSporadicStockCommodityRealtimeUseCase,
    private val getSporadicStockMinuteCandleStickChartRealtimeUseCase: GetSporadicStockMinuteCandlestickChartRealtimeUseCase,
    private val getSporadicStockMinuteAveragePriceRealtimeUseCase: GetSporadicStockMinuteAveragePriceRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    operator fun invoke(request: Request): Flow<Response> {
        val commodityRealtimeFlow = getCommodityRealtimeFlow(stockId = request.stockId)
        val minuteCandlestickChartRealtimeFlow = getMinuteKInstantDataFlow(stockId = request.stockId)
        val minuteAveragePriceMapFlow = getAveragePriceRealtimeFlow(stockId = request.stockId)
        // combine waits until all three flows have emitted once, then re-emits with the latest
        // value of each whenever any of them emits; a null commodity still yields a Response, with
        // null reference price and limits.
        return combine(
            commodityRealtimeFlow,
            minuteCandlestickChartRealtimeFlow,
            minuteAveragePriceMapFlow
        ) { commodity, chartRealtimeList, minuteAveragePriceMap ->
            val referencePrice = commodity?.referencePrice?.toFloat()
            val limitUp = commodity?.limitUp?.toFloat()
            val limitDown = commodity?.limitDown?.toFloat()
            val openTime = commodity?.openTime
            val closeTime = commodity?.closeTime
            val openTimeCalendar: Calendar
            val closeTimeCalendar: Calendar
            // If either time is missing, today's Taiwan date is used with 09:10:00 as open and
            // 13:30:00 as close; milliseconds are set to zero.
            if (openTime == null || closeTime == null) {
                openTimeCalendar = getTaiwanTime().apply {
                    set(Calendar.HOUR_OF_DAY, 9)
                    set(Calendar.MINUTE, 10)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                closeTimeCalendar = getTaiwanTime().apply {
                    set(Calendar.HOUR_OF_DAY, 13)
                    set(Calendar.MINUTE, 30)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
            } else {
                // When both times are present, the commodity's own Calendar objects are passed on
                // as they are into the Response rather than copied here.
                openTimeCalendar = openTime
                closeTimeCalendar = closeTime
            }
            // Candlesticks without a tradeDate are dropped, so the list can be shorter than the
            // upstream list.
            val list = chartRealtimeList.mapNotNull {
                val date = it.tradeDate ?: return@mapNotNull null
                // Minutes since the open: a bar at 09:12:30 with the open at 09:10:00 is 150000 ms
                // apart, giving index 2; bars before the open give negative indexes.
                val index = calculateIndex(date, openTimeCalendar)
                // The average price is looked up by the candlestick's own index field, not by the
                // offset computed above; a missing entry leaves averagePrice null.
                val stockAveragePriceRealTime = minuteAveragePriceMap[it.index]?.averagePrice
                // For example, close 102.5 against reference 100 gives rising 2.5 and
                // risingPercent 2.5; with no reference price, both stay null.
                val rising = referencePrice?.let { rp ->
                    it.closePrice - rp
                }
                val risingPercent: Double? = referencePrice?.let { rp ->
                    (rising ?: 0.0) / rp * 100.0
                }
                RealtimeChartData(
                    index = index,
                    date = date,
                    openPrice = it.openPrice,
                    highestPrice = it.highestPrice,
                    lowestPrice = it.lowestPrice,
                    closingPrice = it.closePrice,
                    intervalVolume = it.intervalAmount,
                    averagePrice = stockAveragePriceRealTime,
                    priceChanged = rising,
                    priceQuoteChanged = risingPercent
                )
            }.sortedBy {
                it.date
            }
            Response(referencePrice, limitUp, limitDown, openTimeCalendar, closeTimeCalendar, list)
        }.flowOn(
            context = dispatcherProvider.compute()
        )
    }

    /**
     * Requests quotes for this single id and picks it out of the commodities map, emitting null
     * when the map lacks the id.
     */
    private fun getCommodityRealtimeFlow(stockId: String): Flow<SporadicStockCommodity?> {
        return getSporadicStockCommodityRealtimeUseCase(
            GetSporadicStockCommodityRealtimeUseCase.Request(
                commodityIds = listOf(stockId)
            )
        ).map {
            it.commodities[stockId]
        }
    }

    /**
     * Asks for one-minute bars of the Today.Normal data type and passes on only the candlestick
     * list.
     */
    private fun getMinuteKInstantDataFlow(stockId: String): Flow<List<GetSporadicStockMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart>> {
        return getSporadicStockMinuteCandleStickChartRealtimeUseCase(
            GetSporadicStockMinuteCandlestickChartRealtimeUseCase.Request(
                commodityId = stockId,
                minuteInterval = 1,
                dataType = GetSporadicStockMinuteCandlestickChartRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map {
            it.minuteCandlestickCharts
        }
    }

    /**
     * Rekeys the average-price list by each entry's index; associateBy keeps the last entry when
     * two share an index.
     */
    private fun getAveragePriceRealtimeFlow(stockId: String): Flow<Map<Int, GetSporadicStockMinuteAveragePriceRealtimeUseCase.Response.SporadicStockMinuteAveragePrice>> {
        return getSporadicStockMinuteAveragePriceRealtimeUseCase(
            GetSporadicStockMinuteAveragePriceRealtimeUseCase.Request(
                commodityId = stockId,
                dataType = GetSporadicStockMinuteAveragePriceRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map {
            it.stockMinuteAveragePrices
        }.map {
            it.associateBy { data ->
                data.index
            }
        }
    }

    /**
     * [date] 時間與 [marketStartTime] 的交易時間差
     */
    private fun calculateIndex(date: Calendar, marketStartTime: Calendar): Int {
        // toMinutes truncates toward zero, so a gap of -30 s or +59 s both give 0; the Long result
        // is narrowed with toInt.
        return TimeUnit.MILLISECONDS.toMinutes(date.timeInMillis - marketStartTime.timeInMillis).toInt()
    }

    data class Request(
        val stockId: String
    )

    /**
     * marketStartTime and marketCloseTime hold the resolved calendars, either the commodity's
     * times or the 09:10/13:30 fallback.
     */
    data class Response(
        val referencePrice: Float? = null,
        val limitUp: Float? = null,
        val limitDown: Float? = null,
        val marketStartTime: Calendar,
        val marketCloseTime: Calendar,
        val stockRealTimeDataList: List<RealtimeChartData> = emptyList()
    )
}

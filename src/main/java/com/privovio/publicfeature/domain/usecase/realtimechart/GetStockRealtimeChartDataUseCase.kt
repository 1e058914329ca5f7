/*
 * Builds a stream of chart points for one stock, either for the current session alone or for
 * several trading days ending with today. The Today path combines the live quote, live one-minute
 * candles and live per-minute average prices. The Period path also uses two one-shot loads, stored
 * minute K history and per-day reference prices, and joins the history from before today with
 * today's live candles. Each combined emission becomes a Response holding the reference price, the
 * market open and close times, and points whose index counts minutes across the plotted range.
 * Both paths run their combining work on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.realtimechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno97638961.Dtno97638961Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno97638961.data.Dtno97638961
import com.privovio.publicfeature.datacenter.repository.dtno.dtno97638961.data.Dtno97638961Request
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetStockMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStockMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutek.GetMinuteKHistoryDataUseCase
import com.privovio.publicfeature.domain.usecase.minutek.data.GetMinuteKRequest
import com.privovio.publicfeature.domain.usecase.realtimechart.data.RealtimeChartData
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, and its compute() dispatcher is the
 * one every flowOn in this class uses.
 */
class GetStockRealtimeChartDataUseCase(
    private val dtno97638961Repository: Dtno97638961Repository,
    private val getMinuteKHistoryDataUseCase: GetMinuteKHistoryDataUseCase,
    private val getStockCommodityRealtimeUseCase: GetStockCommodityRealtimeUseCase,
    private val getStockMinuteCandlestickChartRealtimeUseCase: GetStockMinuteCandlestickChartRealtimeUseCase,
    private val getStockMinuteAveragePriceRealtimeUseCase: GetStockMinuteAveragePriceRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 270 equals the minutes from the default 09:00 open to the 13:30 close built below, so the
     * history request asks for 270 bars per requested day; dates = 3 asks for 810 one-minute bars.
     */
    companion object {
        // 一天交易時間 總共有 270 根k
        private const val TICK_COUNT_PER_DAY = 270
    }

    /**
     * 要求事件
     * */
    data class Request(
        val stockId: String,
        val type: RealTimeChartType
    ) {
        /**
         * @param dates 向前取幾個交易日
         * */
        sealed class RealTimeChartType {
            /**
             * dates counts today. The reference day is the dates-th stored trading day before
             * today, so the chart shows dates - 1 earlier trading days plus today's live candles;
             * for example, dates = 2 shows yesterday and today.
             */
            data class Period(val dates: Int) : RealTimeChartType()
            /**
             * Current session only, and the only mode that fills limitUp and limitDown.
             */
            object Today : RealTimeChartType()
        }
    }

    /**
     * Prices stay null when their source is missing, but both market times are always set, falling
     * back to 09:00 and 13:30 on the first candle's day.
     */
    data class Response(
        // 昨日收盤價
        val referencePrice: Float? = null,
        // 漲停
        val limitUp: Float? = null,
        // 跌停
        val limitDown: Float? = null,
        val marketStartTime: Calendar,
        val marketCloseTime: Calendar,
        // K線資料
        val stockRealTimeDataList: List<RealtimeChartData> = emptyList()
    )


    /**
     * combine emits nothing until every source has emitted at least once. After that, each new
     * value from any source rebuilds the whole Response from the latest values of all sources.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return when (val type = request.type) {
            is Request.RealTimeChartType.Period -> combine(
                getHistoryReferencePriceFlow(request.stockId),
                getStockCommodityRealtimeFlow(request.stockId),
                getMinuteKHistoryDataFlow(request.stockId, TICK_COUNT_PER_DAY * type.dates),
                getMinuteKInstantDataFlow(request.stockId)
            ) { dtnoList, commodity, minuteKList, candlestickChartList ->
                val marketOpenTime = commodity?.openTime
                val marketCloseTime = commodity?.closeTime
                // The first live candle (lowest index) marks today; without live candles the
                // current Taiwan time is used, so history is cut at the current day.
                val backendFirstIndexTime =
                    candlestickChartList.firstOrNull()?.tradeDate ?: getTaiwanTime()

                // Picks the reference day by taking the distinct stored dates strictly before
                // today, newest first, and keeping the dates-th one. With stored Mon to Thu, today
                // Fri and dates = 3, the list is Thu, Wed, Tue, Mon and index 2 gives Tue. A dates
                // of zero or less gives a negative index and so null.
                val well = dtnoList
                    .map { it.date }
                    .distinct()
                    .filter { record ->
                        val recordDate = record.get(Calendar.DAY_OF_YEAR)
                        val recordYear = record.get(Calendar.YEAR)
                        val backendFirstIndexDate = backendFirstIndexTime.get(Calendar.DAY_OF_YEAR)
                        val backendFirstIndexYear = backendFirstIndexTime.get(Calendar.YEAR)
                        // True when the record's year is earlier, or the year is the same and the
                        // day of year is earlier, meaning strictly before the first live day.
                        recordYear < backendFirstIndexYear ||
                            recordYear <= backendFirstIndexYear && recordDate < backendFirstIndexDate
                    }
                    .sortedByDescending { it.time }
                    .getOrNull(type.dates - 1)
                // Fallback when fewer earlier days are stored: today minus dates calendar days,
                // counting weekends and holidays as well.
                val referenceDate = well ?: getTaiwanTime().apply {
                    add(Calendar.DAY_OF_YEAR, -type.dates)
                }
                val referenceDay = referenceDate.get(Calendar.DAY_OF_YEAR)
                val referenceYear = referenceDate.get(Calendar.YEAR)
                val firstIndexDate = backendFirstIndexTime.get(Calendar.DAY_OF_YEAR)
                val firstIndexYear = backendFirstIndexTime.get(Calendar.YEAR)
                // Keeps bars strictly after the reference day and strictly before the live day.
                // The first operand matches bars on or before the reference day and the second
                // matches bars on or after the first live day. With reference Tue and live day
                // Fri, only the Wed and Thu bars remain.
                val processedMinuteKList = minuteKList
                    .filter { minuteK ->
                        val minuteKDate = minuteK.date.get(Calendar.DAY_OF_YEAR)
                        val minuteKYear = minuteK.date.get(Calendar.YEAR)
                        // 只保留參考日之後、即時資料當日之前的資料
                        !(
                            minuteKYear <= referenceYear &&
                                (minuteKYear != referenceYear || minuteKDate < referenceDay + 1) ||
                                minuteKYear >= firstIndexYear &&
                                (minuteKYear != firstIndexYear || minuteKDate >= firstIndexDate)
                            )
                    }
                    .sortedBy { it.date }
                // Day of year of the earliest kept history bar; it is null when no bar survives,
                // as with dates = 1, and the reference price then becomes null too.
                val dayOfFirstIndexYear = processedMinuteKList
                    .firstOrNull()
                    ?.date
                    ?.get(Calendar.DAY_OF_YEAR)
                // Takes the first stored record whose date has that day of year. Its per-day
                // reference price becomes the reference for both the history points and the live
                // points.
                val dayOfFirstIndexYearReferencePrice = dtnoList.find {
                    it.date.get(Calendar.DAY_OF_YEAR) == dayOfFirstIndexYear
                }
                val firstIndexYearReferencePrice = dayOfFirstIndexYearReferencePrice
                    ?.referencePricePerDay
                    ?.toFloat()

                // Defaults are built from the first live candle's day, or from today when there
                // are no candles.
                val defaultMarketOpenTime = getDefaultMarketOpenTime(
                    candlestickChartList.firstOrNull()?.tradeDate
                )
                val defaultMarketCloseTime = getDefaultMarketCloseTime(
                    candlestickChartList.firstOrNull()?.tradeDate
                )
                // 開收盤時間需同時存在，否則皆使用預設值
                val (processedMarketStartTime, processedMarketCloseTime) =
                    if (marketOpenTime != null && marketCloseTime != null) {
                        marketOpenTime to marketCloseTime
                    } else {
                        defaultMarketOpenTime to defaultMarketCloseTime
                    }
                val marketStartTime = firstIndexYearReferencePrice
                // History points get indices in list order and price changes against the same
                // per-day reference price.
                val processedMinuteKData = mapToRealtimeChartData(
                    minuteKData = processedMinuteKList,
                    referencePrice = marketStartTime
                )
                // Live candles continue after the history: each index is the history count plus
                // the minutes since the session open.
                val mapToRealTimeCandlestickChart = mapToRealtimeChartData(
                    charts = candlestickChartList,
                    startIndex = processedMinuteKData.count(),
                    referencePrice = firstIndexYearReferencePrice,
                    marketStartTime = processedMarketStartTime
                )
                // Sorted by timestamp so the history days come before the live day.
                val stockRealTimeDataList = (
                    processedMinuteKData +
                        mapToRealTimeCandlestickChart
                    ).sortedBy { it.date }

                // Period mode reports no limit prices.
                Response(
                    referencePrice = firstIndexYearReferencePrice,
                    limitUp = null,
                    limitDown = null,
                    marketStartTime = processedMarketStartTime,
                    marketCloseTime = processedMarketCloseTime,
                    stockRealTimeDataList = stockRealTimeDataList
                )
            }.flowOn(dispatcherProvider.compute())

            is Request.RealTimeChartType.Today -> combine(
                getStockCommodityRealtimeFlow(request.stockId),
                getMinuteKInstantDataFlow(request.stockId),
                getAveragePriceRealtimeFlow(request.stockId)
            ) { commodity, minuteKList, averagePriceMap ->
                val referencePrice = commodity?.referencePrice?.toFloat()
                // Reference, limit up and limit down come straight from the live quote and stay
                // null until the quote contains the stock.
                val limitUp = commodity?.limitUp?.toFloat()
                val limitDown = commodity?.limitDown?.toFloat()
                // minuteKList is sorted by index, so this is the earliest candle's time, used to
                // build the default open and close.
                val firstIndexTime = minuteKList.firstOrNull()?.tradeDate
                val marketOpenTime = commodity?.openTime
                val marketCloseTime = commodity?.closeTime
                val defaultMarketOpenTime = getDefaultMarketOpenTime(firstIndexTime)
                val defaultMarketCloseTime = getDefaultMarketCloseTime(firstIndexTime)
                // 開收盤時間需同時存在，否則皆使用預設值
                val (processedMarketStartTime, processedMarketCloseTime) =
                    if (marketOpenTime != null && marketCloseTime != null) {
                        marketOpenTime to marketCloseTime
                    } else {
                        defaultMarketOpenTime to defaultMarketCloseTime
                    }
                // Indices start at 0 and equal the minutes since the open; average prices are
                // joined by candle index.
                val stockRealTimeDataList = mapToRealtimeChartData(
                    charts = minuteKList,
                    startIndex = 0,
                    referencePrice = referencePrice,
                    marketStartTime = processedMarketStartTime,
                    averagePriceMap = averagePriceMap
                )
                Response(
                    referencePrice = referencePrice,
                    limitUp = limitUp,
                    limitDown = limitDown,
                    marketStartTime = processedMarketStartTime,
                    marketCloseTime = processedMarketCloseTime,
                    stockRealTimeDataList = stockRealTimeDataList
                )
            }.flowOn(dispatcherProvider.compute())
        }
    }

    private fun getMinuteKHistoryDataFlow(
        stockId: String,
        fetchCount: Int
    ): Flow<List<GetMinuteKHistoryDataUseCase.Response.MinuteKDatum>> = flow {
        // One-shot: loads fetchCount one-minute bars a single time and emits them oldest first. A
        // failed result becomes an empty list, so combine still receives a value from this source.
        val request = GetMinuteKRequest(
            commodityId = stockId,
            fetchCount = fetchCount,
            interval = 1
        )
        val minuteKData = getMinuteKHistoryDataUseCase(request).getOrNull()
        emit(minuteKData?.minuteKDataList?.sortedBy { it.date } ?: emptyList())
    }

    /**
     * Also one-shot. A failed lookup yields an empty list, which leaves the Period path with no
     * reference day, so it uses the calendar fallback.
     */
    private fun getHistoryReferencePriceFlow(stockId: String): Flow<List<Dtno97638961>> = flow {
        val referencePriceData = dtno97638961Repository.getData(
            param = Dtno97638961Request(
                stockId = stockId
            )
        ).getOrNull()
        emit(referencePriceData ?: emptyList())
    }

    /**
     * 取得即時k線資料
     */
    private fun getMinuteKInstantDataFlow(stockId: String):
            Flow<List<GetStockMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart>> {
        // Live one-minute candles for today, sorted by index on every update so that the first
        // element is the earliest.
        return getStockMinuteCandlestickChartRealtimeUseCase(
            request = GetStockMinuteCandlestickChartRealtimeUseCase.Request(
                commodityId = stockId,
                minuteInterval = 1,
                dataType = GetStockMinuteCandlestickChartRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { response ->
            response.minuteCandlestickCharts.sortedBy { it.index }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Emits null whenever the response has no entry for stockId; downstream, that means no quote
     * prices and the default market times.
     */
    private fun getStockCommodityRealtimeFlow(stockId: String): Flow<StockCommodity?> {
        return getStockCommodityRealtimeUseCase(
            GetStockCommodityRealtimeUseCase.Request(
                commodityIds = listOf(stockId)
            )
        ).map { response ->
            response.commodities[stockId]
        }
    }

    /**
     * Keys average prices by candle index; if two entries share an index, the later one wins.
     */
    private fun getAveragePriceRealtimeFlow(stockId: String):
            Flow<Map<Int, GetStockMinuteAveragePriceRealtimeUseCase.Response.StockMinuteAveragePrice>> {
        return getStockMinuteAveragePriceRealtimeUseCase(
            request = GetStockMinuteAveragePriceRealtimeUseCase.Request(
                commodityId = stockId,
                GetStockMinuteAveragePriceRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { response ->
            response.stockMinuteAveragePrices.associateBy { it.index }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得預設股市開市時間
     * 格式 yyyy:mm:dd:09:00:00
     */
    internal fun getDefaultMarketOpenTime(
        firstMinuteCandlestickChartTime: Calendar?
    ): Calendar {
        // Copies the candle's instant when given, then forces 09:00:00. Milliseconds are not
        // reset, so they carry over from the source or the current time.
        return getTaiwanTime().apply {
            firstMinuteCandlestickChartTime?.let {
                timeInMillis = it.timeInMillis
            }
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
    }

    /**
     * 取得預設股市停市時間
     * 格式 yyyy:mm:dd:13:30:00
     */
    internal fun getDefaultMarketCloseTime(
        firstMinuteCandlestickChartTime: Calendar?
    ): Calendar {
        // Same as the open time but at 13:30:00, 270 minutes after the default open.
        return getTaiwanTime().apply {
            firstMinuteCandlestickChartTime?.let {
                timeInMillis = it.timeInMillis
            }
            set(Calendar.HOUR_OF_DAY, 13)
            set(Calendar.MINUTE, 30)
            set(Calendar.SECOND, 0)
        }
    }

    /**
     * 即時線圖
     */
    private fun mapToRealtimeChartData(
        charts: List<GetStockMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart>,
        startIndex: Int,
        referencePrice: Float?,
        marketStartTime: Calendar,
        averagePriceMap: Map<Int, GetStockMinuteAveragePriceRealtimeUseCase.Response.StockMinuteAveragePrice> = emptyMap()
    ): List<RealtimeChartData> {
        // Live candles without a tradeDate are dropped. The price change is close minus reference,
        // and the quote change is that difference as a percent of the reference: reference 50 and
        // close 51 give 1 and 2. Both stay null when there is no reference.
        return charts.mapNotNull { chart ->
            val date = chart.tradeDate ?: return@mapNotNull null
            RealtimeChartData(
                index = calculateTodayIndex(startIndex, date, marketStartTime),
                date = date,
                openPrice = chart.openPrice,
                highestPrice = chart.highestPrice,
                lowestPrice = chart.lowestPrice,
                closingPrice = chart.closePrice,
                intervalVolume = chart.intervalVolume,
                averagePrice = averagePriceMap[chart.index]?.averagePrice,
                priceChanged = referencePrice?.let { chart.closePrice - it },
                priceQuoteChanged = referencePrice?.let { ((chart.closePrice - it) ?: 0.0) / it } ?.times(100)
            )
        }
    }

    /**
     * Whole minutes from the open, truncated: with the open at 09:00:00, a candle at 09:05:40 and
     * startIndex 600, the index is 605. Candles before the open give a negative offset.
     */
    private fun calculateTodayIndex(
        startIndex: Int,
        date: Calendar,
        marketStartTime: Calendar
    ) = startIndex + (date.timeInMillis - marketStartTime.timeInMillis).let {
        TimeUnit.MILLISECONDS.toMinutes(it).toInt()
    }

    /**
     * 歷史分K線圖
     */
    internal fun mapToRealtimeChartData(
        minuteKData: List<GetMinuteKHistoryDataUseCase.Response.MinuteKDatum>,
        referencePrice: Float?
    ): List<RealtimeChartData> {
        // Bars missing any price or the volume are dropped, but index is the bar's position in the
        // input, so a dropped bar leaves a gap in the indices. totalVolume fills intervalVolume,
        // and no average price is set.
        val realTimeData = minuteKData.mapIndexedNotNull { index, data ->
            if (
                data.openPrice != null &&
                data.highestPrice != null &&
                data.lowestPrice != null &&
                data.closingPrice != null &&
                data.totalVolume != null
            ) RealtimeChartData(
                index = index,
                date = data.date,
                openPrice = data.openPrice,
                highestPrice = data.highestPrice,
                lowestPrice = data.lowestPrice,
                closingPrice = data.closingPrice,
                intervalVolume = data.totalVolume,
                averagePrice = null,
                priceChanged = referencePrice?.let { data.closingPrice - it },
                priceQuoteChanged = referencePrice?.let { ((data.closingPrice - it) ?: 0.0) / it } ?.times(100)
            ) else null
        }
        return realTimeData
    }
}

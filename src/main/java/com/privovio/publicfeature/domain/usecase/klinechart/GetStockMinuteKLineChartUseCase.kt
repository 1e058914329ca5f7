/*
 * Builds a minute K-line series for one commodity by joining a one-shot history fetch with a live
 * stream of one-minute bars. The live bars are grouped into buckets of the requested interval,
 * counted from 09:00. All history candles on the day of the newest live bar are then replaced by
 * those buckets. A final pass fills each candle's price change against the previous close. Every
 * new live emission rebuilds the whole list on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.klinechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartCandlestick
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStockMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutek.GetMinuteKHistoryDataUseCase
import com.privovio.publicfeature.domain.usecase.minutek.data.GetMinuteKRequest
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得個股分 K 線圖資料（含盤中即時更新）。
 *
 * 合併兩個來源：
 * - **歷史部分**：[GetMinuteKHistoryDataUseCase] 取得歷史分 K 棒。
 * - **盤中部分**：[GetStockMinuteCandlestickChartRealtimeUseCase] 推送當日分 K，
 *   與歷史資料同一天的部分會以盤中資料取代。
 *
 * 當 [Request.interval] > 1 時，盤中的分 K 會依 interval 聚合成 interval 分 K。
 *
 * 結果以 [Response.candlesticks] 回傳，日期由舊到新排序。
 */
class GetStockMinuteKLineChartUseCase(
    private val getStockMinuteCandlestickChartRealtimeUseCase: GetStockMinuteCandlestickChartRealtimeUseCase,
    private val getMinuteKHistoryDataUseCase: GetMinuteKHistoryDataUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * @param commodityId 商品ID（如股票代號 "2330"）
     * @param interval 分 K 間隔（分鐘），1 = 一分 K，5/15/30/60 = N 分 K
     * @param fetchCount 歷史分 K 筆數，預設 [DEFAULT_FETCH_COUNT]
     */
    data class Request(
        val commodityId: String,
        val interval: Int,
        val fetchCount: Int = DEFAULT_FETCH_COUNT
    )

    /**
     * @param candlesticks 個股 K 棒列表，日期由舊到新排序
     */
    data class Response(
        val candlesticks: List<KLineChartCandlestick>
    )

    companion object {
        /** 歷史分 K 預設筆數 */
        const val DEFAULT_FETCH_COUNT = 300
    }

    /**
     * combine emits only once both flows have produced a value. The history flow emits once, so
     * each later realtime push recomputes the full merge from that same history list.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return combine(
            getHistoryFlow(request.commodityId, request.fetchCount, request.interval),
            getRealtimeFlow(request.commodityId)
        ) { history, realtime ->
            val realtimeBuckets = realtime.toIntervalList(request.interval)
            Response(candlesticks = history.mergeByDay(realtimeBuckets).withPriceChange())
        }.flowOn(dispatcherProvider.compute())
    }

    private fun List<KLineChartCandlestick>.mergeByDay(
        other: List<KLineChartCandlestick>
    ): List<KLineChartCandlestick> {
        // An empty realtime list returns history unchanged. Otherwise the date of the last live
        // bar selects the single day whose history candles are discarded.
        val targetDate = other.lastOrNull()?.date ?: return this
        // Live candles are appended after the kept history, so the result stays oldest-first only
        // while they are later than every remaining history candle.
        return this.filterNot { it.date.isSameDay(targetDate) } + other
    }

    private fun List<KLineChartCandlestick>.toIntervalList(
        intervalMinutes: Int
    ): List<KLineChartCandlestick> {
        // Any interval of 1 or less, including zero or negative, skips bucketing and only sorts by
        // time.
        if (intervalMinutes <= 1) return sortedBy { it.date.timeInMillis }

        return groupBy { candle ->
            val minuteOfDay = candle.date.get(Calendar.HOUR_OF_DAY) * MINUTES_PER_HOUR +
                candle.date.get(Calendar.MINUTE)
            // Example: 09:07 gives minuteOfDay 547 and offset 7. With interval 5 that is bucket 1,
            // which covers 09:05 to 09:09.
            val offsetFromMarketOpen = minuteOfDay - OPEN_MARKET_MINUTE_OF_DAY
            // The key pairs the day with the bucket index, so the sorted map orders buckets by day
            // and then by time slot.
            candle.date.dayKey() to (offsetFromMarketOpen / intervalMinutes)
        }.toSortedMap(compareBy({ it.first }, { it.second }))
            .values
            .map { candles ->
                val sorted = candles.sortedBy { it.date.timeInMillis }
                val first = sorted.first()
                val last = sorted.last()
                // The bucket keeps the latest bar's date and fields. Example: 09:05 (o10 h11 l9
                // c10.5 v100) and 09:06 (o10.5 h12 l10 c11 v50) give o10 h12 l9 c11 v150 dated
                // 09:06.
                last.copy(
                    openPrice = first.openPrice,
                    highestPrice = sorted.maxOf { it.highestPrice },
                    lowestPrice = sorted.minOf { it.lowestPrice },
                    closingPrice = last.closingPrice,
                    totalVolume = sorted.sumOf { it.totalVolume }
                )
            }
    }

    /**
     * Compares year and day-of-year as each Calendar reports them in its own time zone.
     */
    private fun Calendar.isSameDay(other: Calendar): Boolean {
        return get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
            get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
    }

    private fun Calendar.dayKey(): Int {
        // DAY_OF_YEAR never exceeds 366, so base 1000 keeps keys distinct and ordered. For
        // example, 2024 day 45 gives 2024045.
        return get(Calendar.YEAR) * DAY_KEY_BASE + get(Calendar.DAY_OF_YEAR)
    }

    private fun List<KLineChartCandlestick>.withPriceChange(): List<KLineChartCandlestick> {
        // NaN marks that no previous close exists yet, so the first candle keeps the 0.0 change
        // values it was built with.
        var previousClosingPrice = Double.NaN
        return map { candlestick ->
            val result = if (previousClosingPrice.isNaN()) {
                candlestick
            } else {
                // Example: previous close 100 and close 102 give a change of 2 and a percentage of
                // 2.0.
                val priceChange = candlestick.closingPrice - previousClosingPrice
                candlestick.copy(
                    priceChanged = priceChange,
                    priceQuoteChanged = priceChange / previousClosingPrice * PERCENTAGE_BASE
                )
            }
            // Takes the next baseline from the unmodified close of the current candle.
            previousClosingPrice = candlestick.closingPrice
            result
        }
    }

    private fun getHistoryFlow(
        commodityId: String,
        count: Int,
        interval: Int
    ): Flow<List<KLineChartCandlestick>> = flow {
        // A failed result throws inside this flow, so the combined flow terminates with that
        // exception.
        val history = getMinuteKHistoryDataUseCase(
            GetMinuteKRequest(
                commodityId = commodityId,
                fetchCount = count,
                interval = interval
            )
        ).getOrThrow()
        // Entries missing any of open, high, low, close or volume are dropped. The sort gives the
        // oldest-first order that mergeByDay and withPriceChange depend on.
        emit(history.minuteKDataList.mapNotNull { data ->
            val open = data.openPrice ?: return@mapNotNull null
            val high = data.highestPrice ?: return@mapNotNull null
            val low = data.lowestPrice ?: return@mapNotNull null
            val close = data.closingPrice ?: return@mapNotNull null
            val volume = data.totalVolume ?: return@mapNotNull null
            KLineChartCandlestick(
                date = data.date,
                openPrice = open,
                highestPrice = high,
                lowestPrice = low,
                closingPrice = close,
                priceChanged = 0.0,
                priceQuoteChanged = 0.0,
                totalVolume = volume
            )
        }.sortedBy { it.date.timeInMillis })
    }

    /**
     * 將即時回傳的 MinuteCandlestickChart 轉換為 KLineChartCandlestick，
     * 略過沒有交易時間的資料。
     */
    private fun getRealtimeFlow(commodityId: String): Flow<List<KLineChartCandlestick>> {
        // Always subscribes to today's one-minute data, and any coarser interval is produced
        // locally by toIntervalList.
        return getStockMinuteCandlestickChartRealtimeUseCase(
            GetStockMinuteCandlestickChartRealtimeUseCase.Request(
                commodityId = commodityId,
                minuteInterval = REALTIME_MINUTE_INTERVAL,
                dataType = GetStockMinuteCandlestickChartRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { response ->
            response.minuteCandlestickCharts.mapNotNull { chart ->
                val tradeDate = chart.tradeDate ?: return@mapNotNull null
                // intervalVolume is taken as per-bar volume, which bucketing then sums.
                KLineChartCandlestick(
                    date = tradeDate,
                    openPrice = chart.openPrice,
                    highestPrice = chart.highestPrice,
                    lowestPrice = chart.lowestPrice,
                    closingPrice = chart.closePrice,
                    priceChanged = 0.0,
                    priceQuoteChanged = 0.0,
                    totalVolume = chart.intervalVolume
                )
            }
        }
    }
}

private const val REALTIME_MINUTE_INTERVAL = 1
private const val DAY_KEY_BASE = 1000
private const val PERCENTAGE_BASE = 100
private const val MINUTES_PER_HOUR = 60
/**
 * Bucket offsets are measured from 09:00, which is minute 540 of the day.
 */
private const val OPEN_MARKET_MINUTE_OF_DAY = 9 * MINUTES_PER_HOUR

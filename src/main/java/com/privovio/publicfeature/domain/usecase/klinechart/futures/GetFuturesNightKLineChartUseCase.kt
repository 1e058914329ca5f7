/*
 * Builds a stream of night-session futures candlesticks for one commodity by merging a one-shot
 * daily history list with live calculation and commodity quotes. For the Day period, the three
 * sources are joined with combine, so each new live quote rebuilds the whole list. On each
 * rebuild, the current Taiwan time is used to derive the session's open and close moments. A live
 * candle dated outside that session is shifted onto the close day. The live candle then replaces,
 * extends or is dropped against the newest history entry, and the result is trimmed to the
 * requested count on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.klinechart.futures

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26861841.Dtno26861841Repository
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesNightCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.futuresnight.GetFuturesNightCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.futuresnight.GetFuturesNightCommodityRealtimeUseCase.Response.FuturesNightCommodity
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartCandlestick
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartPeriod
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.isSameDay
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetFuturesNightKLineChartUseCase(
    private val dtno26861841Repository: Dtno26861841Repository,
    private val getFuturesNightCommodityRealtimeUseCase: GetFuturesNightCommodityRealtimeUseCase,
    private val getFuturesNightCalculationRealtimeUseCase: GetFuturesNightCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val commodityId: String,
        val fetchCount: Int,
        val periodType: KLineChartPeriod = KLineChartPeriod.Day,
    )

    data class Response(
        val candlesticks: List<KLineChartCandlestick>
    )

    /**
     * Each emission depends on a combined value from all three sources, so nothing is emitted
     * until the history flow has loaded and both live flows have emitted at least once. A
     * repository failure surfaces as an exception in the returned flow, because the history flow
     * calls getOrThrow.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val kLineHistorySource: Flow<List<KLineChartCandlestick>>
        val kLineRealtimeSource: Flow<KLineChartCandlestick?>
        val commodityRealtimeSource: Flow<FuturesNightCommodity?>

        if (request.periodType == KLineChartPeriod.Day) {
            kLineHistorySource = getDayKHistoryFlow()
            kLineRealtimeSource = getCalculationRealtimeFlow(
                commodityId = request.commodityId
            )
            commodityRealtimeSource = getCommodityRealtimeFlow(
                commodityId = request.commodityId
            )
        } else {
            // For any period other than Day, all three sources are constants. The combine then
            // emits exactly once, reaching the else branch below with an empty candlestick list.
            kLineHistorySource = flowOf(listOf())
            kLineRealtimeSource = flowOf(null)
            commodityRealtimeSource = flowOf(null)
        }

        return combine(
            flow = kLineHistorySource,
            flow2 = kLineRealtimeSource,
            flow3 = commodityRealtimeSource
        ) { kLineHistory, kLineRealtime, commodityRealtime ->
            val mutableKLineHistory = kLineHistory.toMutableList()
            // History is sorted by time ascending, so the last element is the newest candle; it is
            // null when the history is empty.
            val latestHistory = mutableKLineHistory.lastOrNull()
            // Open and close are recomputed from this value on every emission, so a live quote
            // that arrives after 15:00 moves both boundaries to the new session.
            val currentTime = getTaiwanTime()
            //夜盤目前定為 下午3點開盤到隔日早上5點收盤
            val openTime = commodityRealtime?.openTime.run {
                getOpenTime(
                    openTime = this,
                    currentTime = currentTime
                )
            }
            val closeTime = commodityRealtime?.closeTime.run {
                getCloseTime(
                    closeTime = this,
                    currentTime = currentTime
                )
            }
            // Runs before the merge, so a live candle dated on a closed day is compared against
            // history using its shifted date rather than its raw date.
            val convertedRealtime = getConvertedNotTradingDateRealtimeKData(
                realtime = kLineRealtime,
                openTime = openTime,
                closeTime = closeTime
            )
            //合併歷史資料與即時資料
            val tradingHistory = when {
                // History is empty, so the live candle alone becomes the list.
                convertedRealtime != null && latestHistory == null -> {
                    mutableKLineHistory.add(convertedRealtime)
                    mutableKLineHistory
                }

                // No usable live candle, either because a field was null or the quote was missing,
                // so history is kept unchanged.
                convertedRealtime == null && latestHistory != null -> {
                    mutableKLineHistory
                }

                convertedRealtime != null && latestHistory != null -> {
                    //如果realtime與latest來源相同時間，則視為更新，取代最新資料
                    if (latestHistory.date.timeInMillis == convertedRealtime.date.timeInMillis) {
                        // History dates are pinned to 05:00, so only a live candle whose timestamp
                        // is exactly that instant replaces the last entry. For example, a live
                        // candle at Tuesday 05:00:00.000 replaces Tuesday's history candle, while
                        // one at 04:59 is appended instead.
                        mutableKLineHistory.dropLast(1).plus(convertedRealtime)
                    } else {
                        // Equality was handled above, so this branch is reached only when the live
                        // candle is strictly newer. Appending to an ascending list keeps it
                        // ascending, and the sort confirms that order.
                        if (latestHistory.date.timeInMillis <= convertedRealtime.date.timeInMillis) {
                            mutableKLineHistory.apply {
                                add(convertedRealtime)
                            }.sortedBy {
                                it.date.timeInMillis
                            }
                        } else {
                            //即時資料日期比歷史資料還舊，保留歷史資料
                            mutableKLineHistory
                        }
                    }
                }

                else -> listOf()
            }

            // takeLast keeps the newest entries. With fetchCount 100 and 250 candles, the last 100
            // are returned. A negative fetchCount makes takeLast throw.
            Response(
                candlesticks = tradingHistory.takeLast(request.fetchCount)
            )
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Emits exactly one list per collection and re-queries the repository each time the flow is
     * collected.
     */
    private fun getDayKHistoryFlow(): Flow<List<KLineChartCandlestick>> = flow {
        val response: List<KLineChartCandlestick> = dtno26861841Repository.getData()
            .getOrThrow()
            .mapNotNull {
                val date = it.date
                // The time is set on the Calendar object held by the repository record itself, so
                // every daily candle ends up at 05:00 on its own date.
                date?.apply {
                    //將日期校正為夜盤收盤時間 05:00
                    set(Calendar.HOUR_OF_DAY, 5)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val openPrice = it.openPrice
                val highestPrice = it.highestPrice
                val lowestPrice = it.lowestPrice
                val closingPrice = it.closingPrice
                val priceChange = it.priceChange
                val priceQuoteChange = it.priceQuoteChange
                val totalVolume = it.totalVolume

                // A record missing any field is dropped entirely rather than filled with defaults.
                if (
                    date != null &&
                    openPrice != null &&
                    highestPrice != null &&
                    lowestPrice != null &&
                    closingPrice != null &&
                    priceChange != null &&
                    priceQuoteChange != null &&
                    totalVolume != null
                ) {
                    KLineChartCandlestick(
                        date = date,
                        openPrice = openPrice,
                        highestPrice = highestPrice,
                        lowestPrice = lowestPrice,
                        closingPrice = closingPrice,
                        priceChanged = priceChange,
                        priceQuoteChanged = priceQuoteChange,
                        totalVolume = totalVolume,
                    )
                } else {
                    null
                }
            }.sortedBy {
                it.date.timeInMillis
            }
        emit(response)
    }

    /**
     * Maps each calculation update to a candlestick, or to null when the commodity is absent from
     * the response or any field is null. A null here still reaches combine and triggers a rebuild
     * that leaves history unchanged.
     */
    private fun getCalculationRealtimeFlow(
        commodityId: String
    ): Flow<KLineChartCandlestick?> =
        getFuturesNightCalculationRealtimeUseCase.invoke(
            GetFuturesNightCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        ).map { response ->
            val calculation = response.calculations[commodityId]
            val tradeDate = calculation?.tradeDate
            val openingPrice = calculation?.openingPrice
            val highestPrice = calculation?.highestPrice
            val lowestPrice = calculation?.lowestPrice
            val closePrice = calculation?.closePrice
            val priceChanged = calculation?.priceChanged
            val priceQuoteChanged = calculation?.priceQuoteChanged
            val totalVolume = calculation?.totalVolume
            if (
                tradeDate != null &&
                openingPrice != null &&
                highestPrice != null &&
                lowestPrice != null &&
                closePrice != null &&
                priceChanged != null &&
                priceQuoteChanged != null &&
                totalVolume != null
            ) {
                KLineChartCandlestick(
                    date = tradeDate,
                    openPrice = openingPrice,
                    highestPrice = highestPrice,
                    lowestPrice = lowestPrice,
                    closingPrice = closePrice,
                    priceChanged = priceChanged,
                    priceQuoteChanged = priceQuoteChanged,
                    totalVolume = totalVolume,
                )
            } else {
                null
            }
        }

    /**
     * Emits null when the response has no entry for this commodity. getOpenTime and getCloseTime
     * then fall back to their computed boundaries.
     */
    private fun getCommodityRealtimeFlow(
        commodityId: String
    ): Flow<FuturesNightCommodity?> =
        getFuturesNightCommodityRealtimeUseCase(
            GetFuturesNightCommodityRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        ).map { response -> response.commodities[commodityId] }

    /**
     * 將非交易日(休市)的即時資料日期轉換為收盤日期
     * 若日期與開盤或收盤時間同一天，則原樣回傳
     * @param realtime 待轉換的即時資料
     * @param openTime 開盤時間
     * @param closeTime 收盤時間
     * @return 轉換後的資料，realtime為null時回傳null
     */
    private fun getConvertedNotTradingDateRealtimeKData(
        realtime: KLineChartCandlestick?,
        openTime: Calendar,
        closeTime: Calendar
    ): KLineChartCandlestick? {
        if (realtime == null) return null
        val realtimeDate = realtime.date
        return when {
            // A candle dated on the open day or the close day, as judged by isSameDay, is kept as
            // is.
            realtimeDate.isSameDay(openTime).or(realtimeDate.isSameDay(closeTime)) -> realtime
            else -> {
                // Keeps the live candle's time of day but moves its date to the close day. For
                // example, on Saturday the close is Monday 05:00, so a candle dated Saturday 04:30
                // becomes Monday 04:30.
                val converted = getTaiwanTime()
                converted.timeInMillis = closeTime.timeInMillis
                converted.set(Calendar.HOUR_OF_DAY, realtimeDate.get(Calendar.HOUR_OF_DAY))
                converted.set(Calendar.MINUTE, realtimeDate.get(Calendar.MINUTE))
                converted.set(Calendar.SECOND, realtimeDate.get(Calendar.SECOND))
                converted.set(Calendar.MILLISECOND, realtimeDate.get(Calendar.MILLISECOND))
                realtime.copy(
                    date = converted
                )
            }
        }
    }

    /**
     * Returns the 15:00 start of the session that contains, or most recently preceded, the current
     * time. Monday 10:00 shifts by -3 to Friday 15:00. Wednesday 16:00 shifts by 0 to Wednesday
     * 15:00. Saturday and Sunday both shift back to Friday.
     */
    private fun getOpenTime(
        openTime: Calendar?,
        currentTime: Calendar
    ): Calendar {
        val shiftDays = when (currentTime.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> {
                when (currentTime.get(Calendar.HOUR_OF_DAY) >= 15) {
                    true -> 0
                    else -> -3
                }
            }

            Calendar.SUNDAY -> -2
            Calendar.SATURDAY -> -1
            else -> {
                when (currentTime.get(Calendar.HOUR_OF_DAY) >= 15) {
                    true -> 0
                    else -> -1
                }
            }
        }
        val calendar = currentTime.clone() as Calendar

        calendar.apply {
            add(Calendar.DATE, shiftDays)
            set(Calendar.HOUR_OF_DAY, 15)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // A quoted open time is preferred only when it falls on the computed day, so its exact
        // hour is kept. Otherwise, the computed 15:00 value is used.
        return if (openTime?.isSameDay(calendar) == true) {
            openTime
        } else {
            calendar
        }
    }

    /**
     * Returns the 05:00 end of the session that is open, or next due. Friday 16:00 shifts by +3 to
     * Monday 05:00. Tuesday 20:00 shifts by +1 to Wednesday 05:00. Weekday mornings before 15:00
     * shift by 0, giving today's 05:00. Saturday and Sunday both shift ahead to Monday.
     */
    private fun getCloseTime(
        closeTime: Calendar?,
        currentTime: Calendar
    ): Calendar {
        val isAfterHour = currentTime.get(Calendar.HOUR_OF_DAY) >= 15
        val shiftDays = when (currentTime.get(Calendar.DAY_OF_WEEK)) {
            Calendar.FRIDAY -> {
                when (isAfterHour) {
                    true -> 3
                    else -> 0
                }
            }

            Calendar.SUNDAY -> 1
            Calendar.SATURDAY -> 2
            else -> {
                when (isAfterHour) {
                    true -> 1
                    else -> 0
                }
            }
        }
        // Works on a clone so that currentTime, which is also passed to getOpenTime, is not
        // shifted.
        val calendar = currentTime.clone() as Calendar

        calendar.apply {
            add(Calendar.DATE, shiftDays)
            set(Calendar.HOUR_OF_DAY, 5)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // As with the open time, a quoted close time wins only when it falls on the computed day.
        return if (closeTime?.isSameDay(calendar) == true) {
            closeTime
        } else {
            calendar
        }
    }
}

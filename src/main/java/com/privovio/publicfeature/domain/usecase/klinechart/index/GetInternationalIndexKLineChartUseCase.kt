/*
 * Builds a daily candlestick series for one international index by merging a one-shot history list
 * with a stream of realtime calculations. The history flow fetches repository rows, drops
 * incomplete ones, zeroes their time of day and sorts them ascending. The realtime flow turns each
 * calculation into one candlestick dated to its session day. invoke combines the two so that each
 * realtime update either replaces or extends the last history bar, then trims the result to the
 * requested count.
 */
package com.privovio.publicfeature.domain.usecase.klinechart.index

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno792310.Dtno792310Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno792310.data.Dtno792310Param
import com.privovio.publicfeature.domain.usecase.calculation.GetInternationalIndexCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartCandlestick
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartPeriod
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetInternationalIndexKLineChartUseCase(
    private val dtno792310Repository: Dtno792310Repository,
    private val getInternationalIndexCalculationRealtimeUseCase: GetInternationalIndexCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * fetchCount caps how many of the newest bars are returned; periodType defaults to Day, and
     * only Day produces any data.
     */
    data class Request(
        val commodityId: String,
        val fetchCount: Int,
        val periodType: KLineChartPeriod = KLineChartPeriod.Day
    )

    data class Response(
        val candlesticks: List<KLineChartCandlestick>
    )


    operator fun invoke(request: Request): Flow<Response> {
        /**
         * Other periods get constant single-value flows, so combine emits once with an empty list
         * and null, which falls into the final branch and yields an empty response.
         */
        val (history, calculationRealtime) = when (request.periodType) {
            KLineChartPeriod.Day -> {
                val history = getDayKHistoryFlow(request.commodityId)
                val realtime = getCalculationRealtimeFlow(request.commodityId)
                history to realtime
            }
            else -> {
                val history = flowOf(emptyList<KLineChartCandlestick>())
                val realtime = flowOf(null)
                history to realtime
            }
        }
        /**
         * combine reruns this block with the latest value from each side, so every realtime update
         * rebuilds the list from the same history emission.
         */
        return history.combine(calculationRealtime) { list, candlestick ->
            var kLineChartCandlestickList = list
            val latestCandlestick = kLineChartCandlestickList.lastOrNull()

            // With no history, the realtime bar alone forms the chart.
            if(candlestick != null && latestCandlestick == null){
                kLineChartCandlestickList = listOf(candlestick)
            } else if(candlestick == null && latestCandlestick != null){
                //use history
            } else if (candlestick != null && latestCandlestick != null){
                // Equal midnight timestamps mean the realtime bar is the session already present
                // in history. For example, history ending on day D plus a realtime bar for D gives
                // the history without its last bar, followed by the realtime bar.
                if(latestCandlestick.date.timeInMillis == candlestick.date.timeInMillis) {
                    val dropLastQuotes = kLineChartCandlestickList.dropLast(1)
                    kLineChartCandlestickList = dropLastQuotes.plus(candlestick)
                } else if(latestCandlestick.date.timeInMillis < candlestick.date.timeInMillis){
                    // A newer session is appended; a realtime date older than the last history bar
                    // matches neither branch and is ignored.
                    kLineChartCandlestickList = kLineChartCandlestickList.plus(candlestick)
                }
            } else {
                kLineChartCandlestickList = emptyList()
            }
            // takeLast returns the whole list when it holds fewer than fetchCount bars, and throws
            // if fetchCount is negative.
            Response(
                candlesticks = kLineChartCandlestickList.takeLast(request.fetchCount)
            )
        }.flowOn(dispatcherProvider.compute())
    }

    private fun getDayKHistoryFlow(commodityId: String) = flow {
        val param = Dtno792310Param(commodityId)
        // getOrThrow rethrows a repository failure inside the flow, so the error reaches
        // collectors of invoke and ends the combined flow.
        val data = dtno792310Repository.getData(param).getOrThrow()
        val candlestickList = data.mapNotNull { dtno792310Response ->
            val date = dtno792310Response.date ?: return@mapNotNull null
            // Time fields are zeroed so a history bar can compare equal to the midnight date
            // produced for the realtime bar of the same day.
            date.set(Calendar.HOUR_OF_DAY, 0)
            date.set(Calendar.MINUTE, 0)
            date.set(Calendar.SECOND, 0)
            date.set(Calendar.MILLISECOND, 0)
            val openPrice = dtno792310Response.openPrice ?: return@mapNotNull null
            val highestPrice = dtno792310Response.highestPrice ?: return@mapNotNull null
            val lowestPrice = dtno792310Response.lowestPrice ?: return@mapNotNull null
            val closingPrice = dtno792310Response.closingPrice ?: return@mapNotNull null
            // A row missing a date or any price or change field is dropped; only totalVolume falls
            // back to 0.
            val priceChange = dtno792310Response.priceChange ?: return@mapNotNull null
            val volumePriceChange =
                dtno792310Response.priceQuoteChange ?: return@mapNotNull null

            KLineChartCandlestick(
                date = date,
                openPrice = openPrice,
                highestPrice = highestPrice,
                lowestPrice = lowestPrice,
                closingPrice = closingPrice,
                priceChanged = priceChange,
                priceQuoteChanged = volumePriceChange,
                totalVolume = dtno792310Response.totalVolume ?: 0L
            )
        }
            .sortedBy { it.date.timeInMillis }
        // Emits exactly once, so history is not refreshed after the fetch; the ascending sort
        // makes lastOrNull in invoke the newest day.
        emit(candlestickList)
    }

    private fun getCalculationRealtimeFlow(commodityId: String) =
        getInternationalIndexCalculationRealtimeUseCase(
            GetInternationalIndexCalculationRealtimeUseCase.Request(
                listOf(commodityId)
            )
        )
            .map {
                // A missing commodity entry, trade date or price field maps to null, which invoke
                // treats as having no realtime bar.
                val target = it.calculations[commodityId]
                val date = getFormatTimeWithTaiwanOpenTime(target?.tradeDate ?: return@map null)
                val openPrice = target.openingPrice ?: return@map null
                val highestPrice = target.highestPrice ?: return@map null
                val lowestPrice = target.lowestPrice ?: return@map null
                val closePrice = target.closePrice ?: return@map null
                val priceChanged = target.priceChanged ?: return@map null
                val volumePriceChanged = target.priceQuoteChanged ?: return@map null
                KLineChartCandlestick(
                    date = date,
                    openPrice = openPrice,
                    highestPrice = highestPrice,
                    lowestPrice = lowestPrice,
                    closingPrice = closePrice,
                    priceChanged = priceChanged,
                    priceQuoteChanged = volumePriceChanged,
                    totalVolume = target.totalVolume ?: 0L
                )
            }

    /**
     * Trading before 07:00 belongs to the previous day's session; returns that day at midnight in Taiwan time.
     */
    fun getFormatTimeWithTaiwanOpenTime(date: Calendar): Calendar {
        // The hour is read in the input calendar's own time zone, while the result is built on a
        // Taiwan-time calendar. For example, 03:30 becomes the previous day at 00:00, and 09:00
        // becomes the same day at 00:00.
        val hour = date.get(Calendar.HOUR_OF_DAY)
        val openCalendar = getTaiwanTime()
        openCalendar.timeInMillis = date.timeInMillis
        // The range covers hours 0 through 6, so 06:59 steps back one day and 07:00 does not.
        if (hour in 0 until 7) {
            openCalendar.add(Calendar.DAY_OF_YEAR, -1)
        }
        openCalendar.set(Calendar.HOUR_OF_DAY, 0)
        openCalendar.set(Calendar.MINUTE, 0)
        openCalendar.set(Calendar.SECOND, 0)
        openCalendar.set(Calendar.MILLISECOND, 0)
        return openCalendar
    }
}

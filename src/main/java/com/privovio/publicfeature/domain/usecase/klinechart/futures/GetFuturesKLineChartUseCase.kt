/*
 * Builds a stream of daily candlesticks for one futures commodity by merging a one-time history
 * fetch with a live realtime calculation feed. For the Day period, invoke combines the history
 * flow with the realtime flow. For any other period, both sources are constant empty or null
 * flows, so the result is a single empty list. Both sources truncate dates to midnight so that
 * invoke can compare them by millisecond value. It then replaces or appends the current day's bar,
 * runs on the compute dispatcher and trims the output to the requested count.
 */
package com.privovio.publicfeature.domain.usecase.klinechart.futures

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26861828.Dtno26861828Repository
import com.privovio.publicfeature.domain.usecase.calculation.GetFuturesCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartCandlestick
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartPeriod
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetFuturesKLineChartUseCase(
    private val dtno26861828Repository: Dtno26861828Repository,
    private val getFuturesCalculationRealtimeUseCase: GetFuturesCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    data class Request(
        val commodityId: String,
        val fetchCount: Int,
        val periodType: KLineChartPeriod = KLineChartPeriod.Day,
    )

    data class Response(
        val candlesticks: List<KLineChartCandlestick>,
    )

    operator fun invoke(request: Request): Flow<Response> {
        val (
            dayKHistoryFlow,
            calculationFlow
        ) = if (request.periodType == KLineChartPeriod.Day) {
            getDayKHistoryFlow() to getCalculationRealtimeFlow(commodityId = request.commodityId)
        } else {
            flowOf(emptyList<KLineChartCandlestick>()) to flowOf(null)
        }
        /**
         * combine waits until both flows have emitted once, then re-runs on every new value. The
         * history emits only once, so each realtime update is merged against the same history
         * list.
         */
        return combine(dayKHistoryFlow, calculationFlow) { dayKHistory, realtime ->
            var resultKHistory = dayKHistory
            val last = dayKHistory.lastOrNull()
            // With no history but a realtime bar, the result is just that one bar.
            if (last == null && realtime != null) {
                resultKHistory = listOf(realtime)
            } else if (realtime == null && last == null) {
                resultKHistory = emptyList()
            } else if (realtime != null && last != null) {
                val isDayKHistoryDateEqualToRealtime =
                    last.date.timeInMillis == realtime.date.timeInMillis
                // When both dates fall on the same midnight, the realtime bar supersedes the
                // stored bar for that day. For example, history [d1, d2] with realtime on d2 gives
                // [d1, realtime].
                if (isDayKHistoryDateEqualToRealtime) {
                    resultKHistory = resultKHistory.dropLast(1)
                    resultKHistory = resultKHistory.plus(realtime)
                } else {
                    val isDayKIsLessThanRealtime =
                        last.date.timeInMillis < realtime.date.timeInMillis
                    // A realtime bar dated before the last history bar is ignored, and the history
                    // is kept as is.
                    if (isDayKIsLessThanRealtime) {
                        resultKHistory = resultKHistory.plus(realtime)
                    }
                }
            }
            // takeLast keeps the newest bars. A fetchCount of 3 over 5 bars keeps the last 3, and
            // 0 yields an empty list.
            Response(candlesticks = resultKHistory.takeLast(request.fetchCount))
        }.flowOn(dispatcherProvider.compute())
    }

    private fun getDayKHistoryFlow(): Flow<List<KLineChartCandlestick>> {
        return flow {
            // A failed repository result is thrown inside the flow, which ends the combined flow
            // with that exception.
            val getDtno26861828Response = dtno26861828Repository.getData().getOrThrow()
            // apply changes each record's Calendar in place before it is read. Records with any
            // null field are skipped, and sorting ascending lets invoke treat the last element as
            // the latest day.
            val candlesticks = getDtno26861828Response.mapNotNull { dayK ->
                dayK.date?.apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val date = dayK.date ?: return@mapNotNull null
                val openPrice = dayK.openPrice ?: return@mapNotNull null
                val high = dayK.highestPrice ?: return@mapNotNull null
                val low = dayK.lowestPrice ?: return@mapNotNull null
                val close = dayK.closingPrice ?: return@mapNotNull null
                val priceChanged = dayK.priceChange ?: return@mapNotNull null
                val priceChangePercent = dayK.priceQuoteChange ?: return@mapNotNull null
                val total = dayK.totalVolume ?: return@mapNotNull null
                KLineChartCandlestick(
                    date = date,
                    openPrice = openPrice,
                    highestPrice = high,
                    lowestPrice = low,
                    closingPrice = close,
                    priceChanged = priceChanged,
                    priceQuoteChanged = priceChangePercent,
                    totalVolume = total,
                )
            }.sortedBy { it.date.timeInMillis }
            // Emits exactly once, after the whole list is built.
            emit(candlesticks)
        }
    }

    private fun getCalculationRealtimeFlow(commodityId: String): Flow<KLineChartCandlestick?> {
        // Requests the Today Normal calculation for this single commodity only, and reads its
        // entry from the response map by the same id.
        return getFuturesCalculationRealtimeUseCase.invoke(
            request = GetFuturesCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId),
                dataType = GetFuturesCalculationRealtimeUseCase.Request.DataType.Today.Normal,
            )
        ).map { response ->
            val calculation = response.calculations[commodityId]
            // Uses the same midnight truncation as the history, so the equality check in invoke
            // can match the two bars.
            calculation?.tradeDate?.apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // A missing calculation or any null field maps to null, which invoke treats as having
            // no realtime bar.
            val date = calculation?.tradeDate ?: return@map null
            val open = calculation.openingPrice ?: return@map null
            val high = calculation.highestPrice ?: return@map null
            val low = calculation.lowestPrice ?: return@map null
            val close = calculation.closePrice ?: return@map null
            val priceChanged = calculation.priceChanged ?: return@map null
            val priceChangePercent = calculation.priceQuoteChanged ?: return@map null
            val total = calculation.totalVolume ?: return@map null
            KLineChartCandlestick(
                date = date,
                openPrice = open,
                highestPrice = high,
                lowestPrice = low,
                closingPrice = close,
                priceChanged = priceChanged,
                priceQuoteChanged = priceChangePercent,
                totalVolume = total,
            )
        }
    }
}

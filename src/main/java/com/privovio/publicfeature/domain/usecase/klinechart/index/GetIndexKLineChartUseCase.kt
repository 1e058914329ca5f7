/*
 * Builds a flow of index candlesticks for one commodity, choosing the source by the requested
 * period. Day history comes from dtno 5335, week from 5336 and month from 5337. Each repository
 * row is mapped into the shared RepoCommonData shape, so all three go through one conversion into
 * KLineChartCandlestick with dates cut to midnight. Minute charts are handed off to
 * GetIndexMinuteKLineChartUseCase. For the day period, the single history list is merged with each
 * realtime calculation, so the chart's last bar follows today's live values.
 */
package com.privovio.publicfeature.domain.usecase.klinechart.index

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.Dtno5335Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5335.data.Dtno5335Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5336.Dtno5336Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5336.data.Dtno5336Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5337.Dtno5337Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5337.data.Dtno5337Request
import com.privovio.publicfeature.domain.usecase.calculation.GetIndexCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartCandlestick
import com.privovio.publicfeature.domain.usecase.klinechart.data.KLineChartPeriod
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Get index candlesticks.
 *
 * Get history candlestick from dtno 5335 if period is [KLineChartPeriod.Day].
 * Get history candlestick from dtno 5336 if period is [KLineChartPeriod.Week].
 * Get history candlestick from dtno 5337 if period is [KLineChartPeriod.Month].
 * Get candlestick from [GetIndexMinuteKLineChartUseCase] if period is [KLineChartPeriod.Minute].
 *
 * For [KLineChartPeriod.Day], the history candlesticks are combined with the latest candlestick
 * from the CalculationRealtime flow.
 */
class GetIndexKLineChartUseCase(
    private val getIndexCalculationRealtimeUseCase: GetIndexCalculationRealtimeUseCase,
    private val dtno5335Repository: Dtno5335Repository,
    private val dtno5336Repository: Dtno5336Repository,
    private val dtno5337Repository: Dtno5337Repository,
    private val getIndexMinuteKLineChartUseCase: GetIndexMinuteKLineChartUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Each call returns a new cold flow; nothing is fetched until it is collected. The when over
     * request.periodType picks one of three paths: day history merged with realtime, minute
     * delegation, or plain history for every other period.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return when (request.periodType) {
            is KLineChartPeriod.Day -> {
                // combine emits only after both inputs have emitted once. The history flow emits a
                // single list, so each later realtime update re-runs the merge against that same
                // list.
                combine(
                    getDayKHistoryFlow(
                        commodityId = request.commodityId,
                        count = request.fetchCount,
                        period = request.periodType
                    ),
                    getCalculationRealtimeFlow(
                        commodityId = request.commodityId,
                    )
                ) { daysKLineChartCandlestick, latestCandlestick ->
                    val lastDayKLineChartCandlestick = daysKLineChartCandlestick.lastOrNull()
                    // The merge compares the newest history bar, which is last because
                    // getDayKHistoryFlow sorts ascending, with the realtime bar, which may be
                    // null.
                    when {
                        // If there is no history but a realtime bar exists, the chart shows only
                        // today's bar.
                        latestCandlestick != null && lastDayKLineChartCandlestick == null -> Response(
                            candlesticks = listOf(latestCandlestick)
                        )
                        // If there is history but no complete realtime bar, the history is shown
                        // unchanged.
                        latestCandlestick == null && lastDayKLineChartCandlestick != null -> Response(
                            candlesticks = daysKLineChartCandlestick
                        )
                        latestCandlestick != null && lastDayKLineChartCandlestick != null -> {
                            // Both dates were set to midnight, so equal millis means the same
                            // trading day. For example, history ending on day D and realtime on
                            // day D replace the last bar, and the list length stays the same.
                            if (lastDayKLineChartCandlestick.date.timeInMillis == latestCandlestick.date.timeInMillis) {
                                val newDaysKLineChartCandlestick = daysKLineChartCandlestick.dropLast(1) + latestCandlestick
                                Response(
                                    candlesticks = newDaysKLineChartCandlestick
                                )
                            } else if (lastDayKLineChartCandlestick.date.timeInMillis < latestCandlestick.date.timeInMillis) {
                                // The realtime day is after the last history day, for example
                                // history ending on D-1 and realtime on D. The live bar is
                                // appended, so the list grows by one.
                                val newDaysKLineChartCandlestick = daysKLineChartCandlestick + latestCandlestick
                                Response(
                                    candlesticks = newDaysKLineChartCandlestick
                                )
                            } else {
                                // The realtime date is earlier than the newest history bar, so it
                                // is ignored and the history is kept.
                                Response(
                                    candlesticks = daysKLineChartCandlestick
                                )
                            }
                        }
                        else -> Response(emptyList())
                    }
                }.flowOn(dispatcherProvider.compute())
            }
            is KLineChartPeriod.Minute -> {
                // Minute charts pass the commodity, count and the period's interval to the minute
                // use case. Its candlesticks are rewrapped in this class's Response.
                getIndexMinuteKLineChartUseCase.invoke(
                    GetIndexMinuteKLineChartUseCase.Request(
                        commodityId = request.commodityId,
                        fetchCount = request.fetchCount,
                        interval = request.periodType.interval
                    )
                ).map {
                    Response(it.candlesticks)
                }
            }
            else -> {
                // Week, month and any other non-day, non-minute period get the history list alone,
                // with no realtime merge.
                getDayKHistoryFlow(
                    commodityId = request.commodityId,
                    count = request.fetchCount,
                    period = request.periodType
                ).map {
                    Response(it)
                }
            }
        }
    }

    /**
     * Get index day, week or month history candlestick by dtno 5335, 5336, 5337.
     */
    private fun getDayKHistoryFlow(
        commodityId: String,
        count: Int,
        period: KLineChartPeriod
    ): Flow<List<KLineChartCandlestick>> = flow {
        // Each branch calls its repository with the same commodity and count, and getOrThrow turns
        // a failed result into an exception thrown to the flow's collector. Periods other than
        // Day, Week and Month give an empty list, so the flow emits an empty list.
        val data =
            when (period) {
                KLineChartPeriod.Day -> {
                    dtno5335Repository.getData(
                        Dtno5335Request(
                            commodityId = commodityId,
                            count = count
                        )
                    ).getOrThrow().map { dtno ->
                        RepoCommonData(
                            date = dtno.date,
                            openPrice = dtno.openPrice,
                            highestPrice = dtno.highestPrice,
                            lowestPrice = dtno.lowestPrice,
                            closingPrice = dtno.closingPrice,
                            totalVolume = dtno.totalPriceInThousand,
                            priceChange = dtno.priceChange,
                            quoteChange = dtno.quoteChange
                        )
                    }
                }
                KLineChartPeriod.Month -> {
                    dtno5337Repository.getData(
                        Dtno5337Request(
                            commodityId = commodityId,
                            count = count
                        )
                    ).getOrThrow().map { dtno ->
                        RepoCommonData(
                            date = dtno.date,
                            openPrice = dtno.openPrice,
                            highestPrice = dtno.highestPrice,
                            lowestPrice = dtno.lowestPrice,
                            closingPrice = dtno.closingPrice,
                            totalVolume = dtno.totalPriceInThousand,
                            priceChange = dtno.priceChange,
                            quoteChange = dtno.quoteChange
                        )
                    }
                }
                KLineChartPeriod.Week -> {
                    dtno5336Repository.getData(
                        Dtno5336Request(
                            commodityId = commodityId,
                            count = count
                        )
                    ).getOrThrow().map { dtno ->
                        RepoCommonData(
                            date = dtno.date,
                            openPrice = dtno.openPrice,
                            highestPrice = dtno.highestPrice,
                            lowestPrice = dtno.lowestPrice,
                            closingPrice = dtno.closingPrice,
                            totalVolume = dtno.totalPriceInThousand,
                            priceChange = dtno.priceChange,
                            quoteChange = dtno.quoteChange
                        )
                    }
                }
                else -> emptyList()
            }

        // apply truncates the row's own Calendar to midnight in place, on the object the
        // repository row holds. Same-day comparisons in invoke depend on this.
        val candlestick = data.mapNotNull { dtno ->
            val date = dtno.date?.apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val openPrice = dtno.openPrice
            val highestPrice = dtno.highestPrice
            val lowestPrice = dtno.lowestPrice
            val closingPrice = dtno.closingPrice
            // The row's priceChange becomes the candlestick's priceChanged, and its quoteChange
            // becomes priceQuoteChanged.
            val quoteChange = dtno.priceChange
            val priceRate = dtno.quoteChange
            // The repository value is in thousands, so 1234 becomes 1,234,000. A null value stays
            // null.
            val volume = dtno.totalVolume?.times(1000)

            // A row missing any field is dropped by mapNotNull instead of producing a partial
            // candlestick.
            if (
                date != null &&
                openPrice != null &&
                highestPrice != null &&
                lowestPrice != null &&
                closingPrice != null &&
                quoteChange != null &&
                priceRate != null &&
                volume != null
            ) {
                KLineChartCandlestick(
                    date = date,
                    openPrice = openPrice,
                    highestPrice = highestPrice,
                    lowestPrice = lowestPrice,
                    closingPrice = closingPrice,
                    priceChanged = quoteChange,
                    priceQuoteChanged = priceRate,
                    totalVolume = volume
                )
            } else {
                null
            }
        }
        // Sorting ascending by time makes the last element the newest bar, which the day merge
        // relies on.
        emit(candlestick.sortedBy { it.date.timeInMillis })
    }

    /**
     * Get index candlestick from calculation realtime.
     */
    private fun getCalculationRealtimeFlow(commodityId: String): Flow<KLineChartCandlestick?> {
        // Asks the realtime use case for today's normal data for this one commodity. Each response
        // is mapped to at most one candlestick, looked up by commodityId.
        return getIndexCalculationRealtimeUseCase(
            request = GetIndexCalculationRealtimeUseCase.Request(
                commodityIds = listOf(commodityId),
                dataType = GetIndexCalculationRealtimeUseCase.Request.DataType.Today.Normal
            )
        ).map { response ->
            val calculation = response.calculations[commodityId]
            // Truncating to midnight makes this date comparable with the history dates at the day
            // level.
            val date = calculation?.tradeDate?.apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val openPrice = calculation?.openingPrice
            val highestPrice = calculation?.highestPrice
            val lowestPrice = calculation?.lowestPrice
            val closingPrice = calculation?.closePrice
            val quoteChange = calculation?.priceChanged
            val priceRate = calculation?.priceQuoteChanged
            // The accumulated total is converted with toLong and, unlike the history volume, is
            // not multiplied by 1000.
            val volume = calculation?.accumulationTotalPrice?.toLong()
            if (
                date != null &&
                openPrice != null &&
                highestPrice != null &&
                lowestPrice != null &&
                closingPrice != null &&
                quoteChange != null &&
                priceRate != null &&
                volume != null
            ) {
                KLineChartCandlestick(
                    date = date,
                    openPrice = openPrice,
                    highestPrice = highestPrice,
                    lowestPrice = lowestPrice,
                    closingPrice = closingPrice,
                    priceChanged = quoteChange,
                    priceQuoteChanged = priceRate,
                    totalVolume = volume
                )
            } else {
                // A missing calculation or any missing field emits null. The day merge then treats
                // this as "no realtime bar" and keeps the history alone.
                null
            }
        }
    }

    /**
     * Input for invoke. periodType defaults to Day, which selects the merged history-plus-realtime
     * path, and fetchCount is passed as the count to whichever source is used.
     */
    data class Request(
        val commodityId: String,
        val fetchCount: Int,
        val periodType: KLineChartPeriod = KLineChartPeriod.Day,
    )

    /**
     * Candlesticks ordered oldest to newest on the history paths. On the day path the list may end
     * with the realtime bar.
     */
    data class Response(
        val candlesticks: List<KLineChartCandlestick>
    )

    /**
     * Nullable shape shared by the three repository row types. It lets day, week and month rows go
     * through one null check and one candlestick conversion.
     */
    data class RepoCommonData(
        val date: Calendar?,
        val openPrice: Double?,
        val highestPrice: Double?,
        val lowestPrice: Double?,
        val closingPrice: Double?,
        val totalVolume: Long?,
        val priceChange: Double?,
        val quoteChange: Double?,
    )
}

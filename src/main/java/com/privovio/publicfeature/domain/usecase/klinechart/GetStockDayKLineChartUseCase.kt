/*
 * Builds a daily candlestick series for one stock by joining stored day bars with a live bar from
 * a subscription. getCandlesticksFlow fetches up to FETCH_COUNT historical rows once, attaches
 * day-trading figures matched by date string, drops incomplete rows and reverses the row order.
 * getCalculationRealtimeFlow turns each subscription update for the same commodity into one
 * candlestick aligned to midnight. invoke combines the two flows so each live update re-emits the
 * whole list, and the merge runs on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.klinechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.CommodityCalculationRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.calculation.data.RepoStockCalculation
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.Dtno10519905Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.data.Dtno10519905Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23659135.Dtno23659135Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23659135.data.Dtno23659135Param
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

class GetStockDayKLineChartUseCase(
    private val dtno10519905Repository: Dtno10519905Repository,
    private val dtno23659135Repository: Dtno23659135Repository,
    private val stockCalculationRepository: CommodityCalculationRepository<StockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * combine emits only after both sources have emitted at least once, and the history flow emits
     * a single list, so every later emission is driven by a realtime update. If the history fetch
     * fails, getOrThrow makes the combined flow fail too.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        return combine(
            getCandlesticksFlow(commodityId),
            getCalculationRealtimeFlow(commodityId)
        ) { candlesticks, calculationRealtime ->
            val lastTimeCandlestick = candlesticks.lastOrNull()
            when {
                lastTimeCandlestick == null -> Response(candlesticks = listOf(calculationRealtime)) // 上次沒有資料的話就只有當天資料
                // Both dates were cut to midnight, so the millis compare calendar days. A live
                // update at 13:30 on the same day as the last stored bar maps to the same midnight
                // value, so the stored bar stays and the live one is dropped; a live bar on any
                // other day is appended at the end.
                lastTimeCandlestick.date.timeInMillis == calculationRealtime.date.timeInMillis -> Response(candlesticks = candlesticks) // date 重疊時保留原資料
                else -> Response(candlesticks = candlesticks.toMutableList().apply { add(calculationRealtime) }) // 如果上次資料不是當天合併一起並在最後面
            }
        }.flowOn(dispatcherProvider.compute())
    }

    data class Request(val commodityId: String)

    data class Response(val candlesticks: List<Candlestick>) {
        /**
         * dayTradingVolume and dayTradingPercentage are null when no day-trading row shares the
         * bar's date, and are always null for the live bar.
         */
        data class Candlestick(
            val date: Calendar,
            val openingPrice: Float,
            val highestPrice: Float,
            val lowestPrice: Float,
            val closingPrice: Float,
            val priceChange: Double,
            val priceChangePercentage: Double,
            val volume: Long,
            val dayTradingVolume: Double?,
            val dayTradingPercentage: Double?,
        )
    }

    /**
     * Cold flow that emits one list per collection, so each new collector of invoke repeats both
     * repository calls.
     */
    private fun getCandlesticksFlow(commodityId: String): Flow<List<Response.Candlestick>> {
        return flow {
            val dtno105199051 = dtno10519905Repository.getData(
                param = Dtno10519905Request(
                    stockId = commodityId,
                    fetchCount = FETCH_COUNT
                )
            ).getOrThrow()
            // Unlike the price fetch, a failure here is swallowed into an empty list, which only
            // leaves the day-trading fields null.
            val dtno236591351 = dtno23659135Repository.getDtnoData(
                params = Dtno23659135Param(assignId = commodityId)
            ).getOrNull().orEmpty()
            // Rows without a date are skipped, and for a duplicated date string toMap keeps the
            // last row.
            val dayTradingHashMap =
                dtno236591351.mapNotNull { dtno -> dtno.date?.let { date -> date to dtno } }
                    .toMap()
            // Each parsed date is truncated to midnight so it lines up with the midnight value
            // built for the live bar in getCalculationRealtimeFlow.
            emit(dtno105199051.mapNotNull { dtno ->
                val taiwanTime = dtno.date?.tryToParseToTaiwanTime(DATE_PATTERN)?.apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val openingPrice = dtno.openPrice?.toFloat()
                val highestPrice = dtno.highestPrice?.toFloat()
                val lowestPrice = dtno.lowestPrice?.toFloat()
                val closingPrice = dtno.closingPrice?.toFloat()
                val priceChange = dtno.priceChange
                val priceChangePercentage = dtno.priceQuoteChange
                val volume = dtno.totalVolume?.toLong()
                // A row missing any price, change, volume or a parsable date is dropped rather
                // than filled with defaults.
                if (taiwanTime == null || openingPrice == null || highestPrice == null || lowestPrice == null || closingPrice == null || priceChange == null || priceChangePercentage == null || volume == null) {
                    null
                } else {
                    // The lookup uses the raw date string, not the parsed Calendar, so a match
                    // needs both repositories to write the date in the same text form.
                    val dtno2365913 = dayTradingHashMap[dtno.date]
                    Response.Candlestick(
                        date = taiwanTime,
                        openingPrice = openingPrice,
                        highestPrice = highestPrice,
                        lowestPrice = lowestPrice,
                        closingPrice = closingPrice,
                        priceChange = priceChange,
                        priceChangePercentage = priceChangePercentage,
                        volume = volume,
                        dayTradingVolume = dtno2365913?.dayTradingVolume,
                        dayTradingPercentage = dtno2365913?.dayTradingRatio,
                    )
                }
            }.reversed())
        }
    }

    /**
     * mapNotNull skips any update with no entry for this commodity, an entry that is not a
     * RepoStockCalculation, or an entry with a missing field, so the combined flow only sees
     * complete bars.
     */
    private fun getCalculationRealtimeFlow(commodityId: String): Flow<Response.Candlestick> {
        val commodityIds = listOf(commodityId)
        return stockCalculationRepository.getTargetSubscriptionData(
            commodityIds = commodityIds,
            processingSteps = emptyList()
        ).mapNotNull { repoCalculationRes ->
            repoCalculationRes.calculations[commodityId].let { repoCalculation ->
                when (repoCalculation) {
                    is RepoStockCalculation -> {
                        val millis = repoCalculation.timeInMillis
                        val openingPrice = repoCalculation.openingPrice?.toFloat()
                        val highestPrice = repoCalculation.highestPrice?.toFloat()
                        val lowestPrice = repoCalculation.lowestPrice?.toFloat()
                        val closingPrice = repoCalculation.closePrice?.toFloat()
                        val priceChange = repoCalculation.priceChanged
                        val priceChangePercent = repoCalculation.priceQuoteChanged
                        val volume = repoCalculation.totalVolume
                        if (millis == null || openingPrice == null || highestPrice == null || lowestPrice == null || closingPrice == null || priceChange == null || priceChangePercent == null || volume == null) {
                            null
                        } else {
                            // Setting timeInMillis first and then zeroing the time fields gives
                            // midnight of that day in the calendar's own zone, for example an
                            // update taken in the afternoon becomes that day's 00:00:00.000.
                            val taiwanTime = taiwanTime.apply {
                                timeInMillis = millis
                                set(Calendar.HOUR_OF_DAY, 0)
                                set(Calendar.MINUTE, 0)
                                set(Calendar.SECOND, 0)
                                set(Calendar.MILLISECOND, 0)
                            }
                            Response.Candlestick(
                                date = taiwanTime,
                                openingPrice = openingPrice,
                                highestPrice = highestPrice,
                                lowestPrice = lowestPrice,
                                closingPrice = closingPrice,
                                priceChange = priceChange,
                                priceChangePercentage = priceChangePercent,
                                volume = volume,
                                dayTradingVolume = null,
                                dayTradingPercentage = null,
                            )
                        }
                    }
                    else -> null
                }
            }
        }
    }
}

/**
 * Row count requested from the price repository; rows dropped for missing fields can make the
 * series shorter.
 */
private const val FETCH_COUNT = 720
/**
 * Pattern passed to tryToParseToTaiwanTime for the historical row dates: a four-digit year, a
 * two-digit month and a two-digit day with no separators.
 */
private const val DATE_PATTERN = "yyyyMMdd"

/*
 * Builds realtime chart data for one international index by combining a live quote stream with a
 * stream of today's one-minute candlesticks. Each time either upstream emits, the latest quote and
 * candle list are paired. The trading window comes from the quote when it has both times, and is
 * otherwise derived from the first candle's date plus a per-index time table. Complete candles
 * then become chart points with change against the quote's reference price. Both upstream flows
 * and the combined result run on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.realtimechart

import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetInternationalIndexCandlestickChartTickUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalindex.GetInternationalIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalindex.data.InternationalIndexCommodity
import com.privovio.publicfeature.domain.usecase.realtimechart.data.InternationalIndexMarketTimeType
import com.privovio.publicfeature.domain.usecase.realtimechart.data.RealtimeChartData
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得國際指數走勢圖資料的 UseCase (即時)
 */
class GetInternationalIndexRealtimeChartDataUseCase(
    private val getInternationalIndexCommodityRealtimeUseCase: GetInternationalIndexCommodityRealtimeUseCase,
    private val getInternationalIndexCandlestickChartTickUseCase: GetInternationalIndexCandlestickChartTickUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val commodityId: String
    )

    /**
     * The open and close times are never null because a fallback always fills them. The reference
     * price is null when there is no quote or the quote has no reference price, and then every
     * point's change fields are null too.
     */
    data class Response(
        val referencePrice: Float?,
        val marketOpenTime: Calendar,
        val marketCloseTime: Calendar,
        val realtimeChartDataList: List<RealtimeChartData>
    )

    operator fun invoke(request: Request): Flow<Response> {
        /**
         * combine emits nothing until both flows have emitted once. After that it re-emits on
         * every emission from either flow, reusing the other flow's latest value.
         */
        return combine(
            // 即時報價
            getCommodityRealtimeFlow(
                commodityId = request.commodityId
            ),
            // 一分 K
            getMinuteCandlestickChartRealtimeFlow(
                commodityId = request.commodityId
            )
        ) { commodity, minuteCandlestickChartList ->
            val referencePrice = commodity?.referencePrice?.toFloat()
            // The list arrives sorted by index, so this is the date of the lowest-index tick. It
            // is null if the list is empty or that tick has no date.
            val firstMinuteCandlestickChartTime =
                minuteCandlestickChartList.firstOrNull()?.tradeDate
            val internationalIndexMarketTimeType =
                InternationalIndexMarketTimeType.getInternationalIndexMarketTimeType(request.commodityId)
            val openTime = commodity?.openTime
            val closeTime = commodity?.closeTime
            // Both quote times must be present, otherwise both fall back, so open and close never
            // come from different sources.
            val (marketOpenTime, marketCloseTime) = if (openTime != null && closeTime != null) {
                // 有即時報價用即時報價交易時間
                Pair(openTime, closeTime)
            } else {
                // 無即時報價自己算交易時間
                Pair(
                    getDefaultMarketOpenTime(
                        firstMinuteCandlestickChartTime = firstMinuteCandlestickChartTime,
                        internationalIndexMarketTimeType = internationalIndexMarketTimeType
                    ),
                    getDefaultMarketCloseTime(
                        firstMinuteCandlestickChartTime = firstMinuteCandlestickChartTime,
                        internationalIndexMarketTimeType = internationalIndexMarketTimeType
                    )
                )
            }
            // A tick missing its date or any of open, high, low or close is dropped rather than
            // filled in. A missing volume becomes 0.
            val realtimeChartData = minuteCandlestickChartList.mapNotNull {
                val date = it.tradeDate ?: return@mapNotNull null
                val openPrice = it.openPrice ?: return@mapNotNull null
                val highPrice = it.highestPrice ?: return@mapNotNull null
                val lowPrice = it.lowestPrice ?: return@mapNotNull null
                val closePrice = it.closePrice ?: return@mapNotNull null
                // With a reference price of 100 and a close of 102, priceChanged is 2 and
                // priceQuoteChanged is 2, a percentage. averagePrice is always left null here.
                RealtimeChartData(
                    date = date,
                    openPrice = openPrice,
                    highestPrice = highPrice,
                    lowestPrice = lowPrice,
                    closingPrice = closePrice,
                    intervalVolume = it.intervalTotalVolume ?: 0L,
                    averagePrice = null,
                    priceChanged = referencePrice?.let { closePrice - referencePrice },
                    priceQuoteChanged = referencePrice?.let {
                        (closePrice - referencePrice ?: 0.0) / referencePrice * 100
                    }
                )
            }.sortedBy {
                // 照時間排序
                it.date
            }
            // Points are sorted by date, not by the upstream index order.
            Response(
                referencePrice = referencePrice,
                marketOpenTime = marketOpenTime,
                marketCloseTime = marketCloseTime,
                realtimeChartDataList = realtimeChartData
            )
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得國際指數即時資料的 Flow
     */
    private fun getCommodityRealtimeFlow(
        commodityId: String
    ): Flow<InternationalIndexCommodity?> {
        // Asks for a one-id list and picks that id from the returned map. It emits null when the
        // map has no entry, which invoke treats as having no quote.
        return getInternationalIndexCommodityRealtimeUseCase(
            GetInternationalIndexCommodityRealtimeUseCase.Request(
                listOf(commodityId)
            )
        ).map {
            val commodity = it.commodities[commodityId]
            commodity
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得一分K即時資料的 Flow
     */
    private fun getMinuteCandlestickChartRealtimeFlow(
        commodityId: String
    ): Flow<List<GetInternationalIndexCandlestickChartTickUseCase.Response.CandlestickChartTick>> {
        // Asks for today's normal-type ticks at a 1-minute interval, then sorts them by index
        // before they reach invoke.
        return getInternationalIndexCandlestickChartTickUseCase(
            GetInternationalIndexCandlestickChartTickUseCase.Request(
                commodityId = commodityId,
                minuteInterval = 1, // 1分
                dataType = GetInternationalIndexCandlestickChartTickUseCase.Request.DataType.Today.Normal
            )
        ).map {
            val ticks =
                it.candlestickChartTicks.sortedBy { candlestickChartTick -> candlestickChartTick.index }
            ticks
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得某天的開盤時間
     *
     * - 用一分K第一筆資料的時間日期 + 國際指數代碼自己查表取一個開盤時間
     * - 如果以上都沒有直接給當下(通常不會是真實的開盤時間，暫時給一個作避免出錯)
     */
    @VisibleForTesting
    internal fun getDefaultMarketOpenTime(
        firstMinuteCandlestickChartTime: Calendar?,
        internationalIndexMarketTimeType: InternationalIndexMarketTimeType
    ): Calendar {
        // The value is copied as millis into a new Calendar, so setting fields below never changes
        // the tick's own Calendar. Without a first candle, the base is the current time in the
        // default zone.
        val calendar = Calendar.getInstance()
        if (firstMinuteCandlestickChartTime != null) {
            calendar.timeInMillis = firstMinuteCandlestickChartTime.timeInMillis
        }
        // For None the copied date and time are returned unchanged. Otherwise only hour and minute
        // come from the table and seconds are zeroed. For example, a first candle at 09:31:15 on
        // day D with a 9:30 open gives D 09:30:00.
        if (internationalIndexMarketTimeType != InternationalIndexMarketTimeType.None) {
            // 依國際指數給一個預設的時間
            calendar[Calendar.HOUR_OF_DAY] =
                internationalIndexMarketTimeType.defaultMarketOpenTimeHour
            calendar[Calendar.MINUTE] =
                internationalIndexMarketTimeType.defaultMarketOpenTimeMinute
            calendar[Calendar.SECOND] = 0
        }
        return calendar
    }

    /**
     * 取得某天的收盤時間
     *
     * - 用一分K第一筆資料的時間日期 + 國際指數代碼自己查表取一個收盤時間
     * - 如果以上都沒有直接給當下(通常不會是真實的收盤時間，暫時給一個作避免出錯)
     */
    @VisibleForTesting
    internal fun getDefaultMarketCloseTime(
        firstMinuteCandlestickChartTime: Calendar?,
        internationalIndexMarketTimeType: InternationalIndexMarketTimeType
    ): Calendar {
        // This builds the same base as the open-time helper: the first candle's time copied into a
        // new Calendar, or the current time.
        val calendar = Calendar.getInstance()
        if (firstMinuteCandlestickChartTime != null) {
            calendar.timeInMillis = firstMinuteCandlestickChartTime.timeInMillis
        }
        if (internationalIndexMarketTimeType != InternationalIndexMarketTimeType.None) {
            // Cross-day markets close on the next calendar day, so the day is advanced before the
            // hour is set. For example, a first candle on day D with a 05:00 close gives D+1
            // 05:00:00. add rolls over month and year ends.
            if (internationalIndexMarketTimeType.isCrossNextDay) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            calendar[Calendar.HOUR_OF_DAY] =
                internationalIndexMarketTimeType.defaultMarketCloseTimeHour
            calendar[Calendar.MINUTE] =
                internationalIndexMarketTimeType.defaultMarketCloseTimeMinute
            calendar[Calendar.SECOND] = 0
        }
        return calendar
    }
}

/*
 * Builds a live chart feed for one international exchange-rate commodity from two sources: the
 * commodity's realtime quote and today's one-minute candlestick ticks. Both feeds are requested
 * for the same commodity id and merged with combine, so a new Response is produced whenever either
 * feed updates. The quote supplies the reference price and the market open and close times. The
 * ticks become chart points, each with its change from the reference price. When the quote has no
 * open or close time, both times are derived from the first tick's date.
 */
package com.privovio.publicfeature.domain.usecase.realtimechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetInternationalExchangeRateCandlestickChartTickUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalexchangerate.GetInternationalExchangeRateCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalexchangerate.data.InternationalExchangeRateCommodity
import com.privovio.publicfeature.domain.usecase.realtimechart.data.RealtimeChartData
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得國際匯率分 k 點資料
 *
 * @property getInternationalExchangeRateCommodityRealtimeUseCase 取得國際匯率商品即時資訊
 * @property getInternationalExchangeRateCandlestickChartTickUseCase 取得國際匯率分 k 資料
 * @property dispatcherProvider 控制執行緒用
 */
internal class GetInternationalExchangeRateRealtimeChartDataUseCase(
    private val getInternationalExchangeRateCommodityRealtimeUseCase: GetInternationalExchangeRateCommodityRealtimeUseCase,
    private val getInternationalExchangeRateCandlestickChartTickUseCase: GetInternationalExchangeRateCandlestickChartTickUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * Returns a cold flow, so nothing is requested until it is collected, and each collector
     * starts its own pair of upstream flows.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val getCommodityRealtimeFlow = getCommodityRealtimeFlow(commodityId = request.commodityId)
        val getMinuteCandlestickChartRealtimeFlow =
            getMinuteCandlestickChartRealtimeFlow(commodityId = request.commodityId)
        // combine waits until both flows have emitted at least once, then rebuilds the whole
        // Response from the latest value of each whenever either one emits.
        return getCommodityRealtimeFlow.combine(getMinuteCandlestickChartRealtimeFlow) { commodity, ticks ->

            val referencePrice = commodity?.referencePrice?.toFloat()
            // The ticks arrive already sorted by index, so this is the lowest-index tick, or null
            // when the list is empty.
            val marketInformationCandlestickChartTick = ticks.firstOrNull()
            val firstMinuteCandlestickChartTime =
                marketInformationCandlestickChartTick?.tradeDate

            // 開收盤資料, 若拿不到 data model 內部的值, 則改用頁面預設時間
            val openTime: Calendar? = commodity?.openTime
            val closeTime: Calendar? = commodity?.closeTime
            // Both times must be present to be used. If only one is known, both fall back to the
            // derived defaults so the pair always comes from the same source.
            val (defaultMarketOpenTime, defaultMarketCloseTime) = if (openTime != null && closeTime != null) {
                openTime to closeTime
            } else {
                val open = getDefaultMarketOpenTime(
                    firstMinuteCandlestickChartTime = firstMinuteCandlestickChartTime
                )
                val close = getDefaultMarketCloseTime(
                    firstMinuteCandlestickChartTime = firstMinuteCandlestickChartTime
                )
                open to close
            }

            // 走勢圖資料
            val data = ticks.mapNotNull { marketInformationTick: GetInternationalExchangeRateCandlestickChartTickUseCase.Response.CandlestickChartTick ->
                val date = marketInformationTick.tradeDate
                    ?: return@mapNotNull null
                val openPrice = marketInformationTick.openPrice
                    ?: return@mapNotNull null
                val highestPrice = marketInformationTick.highestPrice
                    ?: return@mapNotNull null
                val lowestPrice = marketInformationTick.lowestPrice
                    ?: return@mapNotNull null
                val closePrice = marketInformationTick.closePrice
                    ?: return@mapNotNull null
                // A tick missing its date or any of its four prices is dropped. A missing volume
                // is kept as 0 instead.
                val volume = marketInformationTick.intervalTotalVolume
                    ?: 0L
                // With no reference price (the commodity is absent or has none), priceChanged and
                // priceQuoteChanged are both null.
                val riseFall = referencePrice?.let {
                    closePrice - referencePrice
                }
                // Percent change relative to the reference price. For example, a reference of 1.00
                // and a close of 1.02 give a change of 0.02 and 2.0 percent.
                val riseFallPercent = referencePrice?.let {
                    (riseFall?.div(referencePrice) ?: 0.0) * 100
                }
                RealtimeChartData(
                    date = date,
                    openPrice = openPrice,
                    highestPrice = highestPrice,
                    lowestPrice = lowestPrice,
                    closingPrice = closePrice,
                    intervalVolume = volume,
                    averagePrice = null,
                    priceChanged = riseFall,
                    priceQuoteChanged = riseFallPercent
                )
            }

            // Points are sorted by date here, independently of the index order used to choose the
            // first tick.
            Response(
                referencePrice = referencePrice,
                marketOpenTime = defaultMarketOpenTime,
                marketCloseTime = defaultMarketCloseTime,
                realtimeChartDataList = data.sortedBy { it.date }
            )
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得商品即時資料
     */
    private fun getCommodityRealtimeFlow(
        commodityId: String,
    ): Flow<InternationalExchangeRateCommodity?> {
        // The realtime use case is asked for a one-element id list, and its result map is then
        // narrowed back to this id.
        return getInternationalExchangeRateCommodityRealtimeUseCase.invoke(
            request = GetInternationalExchangeRateCommodityRealtimeUseCase.Request(
                listOf(commodityId)
            )
        )
            .map {
                // Gives null when the id is not a key of the map. That null flows into combine as
                // a missing commodity.
                it.commodities[commodityId]
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得分 k 點資料
     */
    private fun getMinuteCandlestickChartRealtimeFlow(
        commodityId: String
    ): Flow<List<GetInternationalExchangeRateCandlestickChartTickUseCase.Response.CandlestickChartTick>> {
        // Asks for today's normal ticks at a one-minute interval, then sorts them by index so that
        // downstream code can rely on the first element.
        return getInternationalExchangeRateCandlestickChartTickUseCase.invoke(
            request = GetInternationalExchangeRateCandlestickChartTickUseCase.Request(
                commodityId = commodityId,
                minuteInterval = 1,
                dataType = GetInternationalExchangeRateCandlestickChartTickUseCase.Request
                    .DataType
                    .Today
                    .Normal
            )
        )
            .map { response ->
                response.candlestickChartTicks.sortedBy { it.index }
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 預設開盤時間
     */
    private fun getDefaultMarketOpenTime(firstMinuteCandlestickChartTime: Calendar?) =
        Calendar.getInstance().apply {
            // Starts from the first tick's date when there is one, otherwise from the current
            // time. Only the hour, minute and second are then overwritten, so the day is kept and
            // the open is 06:00:00.
            if (firstMinuteCandlestickChartTime != null) this.timeInMillis =
                firstMinuteCandlestickChartTime.timeInMillis
            set(Calendar.HOUR_OF_DAY, 6)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }

    /**
     * 預設收盤時間
     */
    private fun getDefaultMarketCloseTime(firstMinuteCandlestickChartTime: Calendar?) =
        Calendar.getInstance().apply {
            if (firstMinuteCandlestickChartTime != null) this.timeInMillis =
                firstMinuteCandlestickChartTime.timeInMillis
            // The close falls on the following day at 16:59:00. For example, a first tick at 07:15
            // on one day gives an open of 06:00 that day and a close of 16:59 the next day.
            add(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 16)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 0)
        }


    /**
     * 請求 data model
     *
     * @property commodityId 商品 code, ex: AUDUSD, IIA010001
     */
    data class Request(
        val commodityId: String
    )

    /**
     * response data model
     *
     * @property referencePrice 參考值
     * @property marketOpenTime 開盤時間
     * @property marketCloseTime 收盤時間
     * @property realtimeChartDataList 走勢圖原始資料
     */
    data class Response(
        val referencePrice: Float?,
        val marketOpenTime: Calendar,
        val marketCloseTime: Calendar,
        val realtimeChartDataList: List<RealtimeChartData>
    )

}

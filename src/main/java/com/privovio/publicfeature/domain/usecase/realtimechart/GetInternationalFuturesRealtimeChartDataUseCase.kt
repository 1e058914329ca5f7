/*
 * Builds a live intraday chart for one international futures commodity by combining its realtime
 * quote flow with its one-minute candlestick tick flow. Each time either source emits, the latest
 * quote and tick list are merged: market open and close times come from the quote when both are
 * present, otherwise from fixed default hours on the first tick's day. Complete ticks become
 * RealtimeChartData with their change against the reference price. The two source flows and the
 * combined flow all run on the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.realtimechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.candlestickcharttick.GetInternationalFuturesCandlestickChartTickUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalfutures.GetInternationalFuturesCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.internationalfutures.data.InternationalFuturesCommodity
import com.privovio.publicfeature.domain.usecase.realtimechart.data.RealtimeChartData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.Calendar

/**
 * 取得國際期貨即時圖表數據
 *
 * @property getInternationalFuturesCommodityRealtimeUseCase 取得國際期貨即時商品
 * @property getInternationalFuturesCandlestickChartTickUseCase 取得國際期貨一跳走勢圖
 */
class GetInternationalFuturesRealtimeChartDataUseCase(
    private val getInternationalFuturesCommodityRealtimeUseCase: GetInternationalFuturesCommodityRealtimeUseCase,
    private val getInternationalFuturesCandlestickChartTickUseCase: GetInternationalFuturesCandlestickChartTickUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 取得國際期貨即時圖表數據
     *
     * @param request 要求
     * @return Flow<Response> 回傳回應
     */
    operator fun invoke(request: Request): Flow<Response> {
        // combine emits nothing until both flows have emitted at least once, then emits again on
        // every new value from either one, always pairing the latest of each.
        return combine(
            getCommodityRealtimeFlow(commodityId = request.commodityId),
            getMinuteCandlestickChartRealtimeFlow(commodityId = request.commodityId)
        ) { commodity, ticks ->
            val referencePrice: Float? = commodity?.referencePrice?.toFloat()
            // The tick list is already sorted by index upstream, so this takes the lowest-index
            // tick; an empty list gives null, and the default hours then fall on the current day.
            val tradeDate: Calendar? = ticks.firstOrNull()?.tradeDate
            val marketOpenTime: Calendar
            val marketCloseTime: Calendar
            // The quote's times are used only as a pair: if either one is missing, both fall back
            // to defaults, so a quote open time is never mixed with a default close time.
            if (commodity?.openTime != null && commodity.closeTime != null) {
                marketOpenTime = commodity.openTime
                marketCloseTime = commodity.closeTime
            } else {
                marketOpenTime = getDefaultMarketOpenTime(tradeDate)
                marketCloseTime = getDefaultMarketCloseTime(tradeDate)
            }
            Response(
                referencePrice = referencePrice,
                marketOpenTime = marketOpenTime,
                marketCloseTime = marketCloseTime,
                realtimeChartDataList = ticks.mapNotNull { tick ->
                    val date = tick.tradeDate ?: return@mapNotNull null
                    // A tick missing its date or any of its four prices is dropped entirely, not
                    // filled in.
                    val openPrice = tick.openPrice ?: return@mapNotNull null
                    val highestPrice = tick.highestPrice ?: return@mapNotNull null
                    val lowestPrice = tick.lowestPrice ?: return@mapNotNull null
                    val closePrice = tick.closePrice ?: return@mapNotNull null
                    // Missing volume becomes 0 and averagePrice is always null; the finished list
                    // is re-sorted by date, so output order depends on tick dates, not on the
                    // upstream index order.
                    RealtimeChartData(
                        date = date,
                        openPrice = openPrice,
                        highestPrice = highestPrice,
                        lowestPrice = lowestPrice,
                        closingPrice = closePrice,
                        intervalVolume = tick.intervalTotalVolume ?: 0L,
                        averagePrice = null,
                        priceChanged = referencePrice?.let {
                            // Example: reference 100 and close 102.5 give priceChanged 2.5 and
                            // priceQuoteChanged 2.5, in percent; without a reference price, both
                            // values stay null.
                            closePrice - it
                        },
                        priceQuoteChanged = referencePrice?.let {
                            (closePrice - it) / it * 100
                        }
                    )
                }.sortedBy { it.date }
            )
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Requests only this id and picks it out of the response map, emitting null when the map lacks
     * it, which leaves referencePrice null and forces the default market hours.
     */
    private fun getCommodityRealtimeFlow(
        commodityId: String
    ): Flow<InternationalFuturesCommodity?> {
        val flow: Flow<GetInternationalFuturesCommodityRealtimeUseCase.Response> =
            getInternationalFuturesCommodityRealtimeUseCase(
                request = GetInternationalFuturesCommodityRealtimeUseCase.Request(
                    commodityIds = listOf(commodityId)
                )
            )
        return flow.map { response: GetInternationalFuturesCommodityRealtimeUseCase.Response ->
            response.commodities[commodityId]
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Always requests one-minute ticks of the Today.Normal data type for this commodity.
     */
    private fun getMinuteCandlestickChartRealtimeFlow(
        commodityId: String
    ): Flow<List<GetInternationalFuturesCandlestickChartTickUseCase.Response.CandlestickChartTick>> {
        val flow: Flow<GetInternationalFuturesCandlestickChartTickUseCase.Response> =
            getInternationalFuturesCandlestickChartTickUseCase(
                request = GetInternationalFuturesCandlestickChartTickUseCase.Request(
                    commodityId = commodityId,
                    minuteInterval = 1,
                    dataType = GetInternationalFuturesCandlestickChartTickUseCase.Request.DataType.Today.Normal
                )
            )
        return flow.map { response: GetInternationalFuturesCandlestickChartTickUseCase.Response ->
            response.candlestickChartTicks.sortedBy { it.index }
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 取得預設開盤時間
     *
     * @param firstMinuteCandlestickChartTime 第一個分K要呈現的時間
     * @return 開始時間
     */
    private fun getDefaultMarketOpenTime(firstMinuteCandlestickChartTime: Calendar?): Calendar {
        // Starts from the current time and copies the tick's instant when one is given. Only hour,
        // minute and second are then set, to 06:00:00 in the default time zone, so milliseconds
        // carry over from the source instant.
        return Calendar.getInstance().apply {
            firstMinuteCandlestickChartTime?.let {
                timeInMillis = it.timeInMillis
            }
        }.apply {
            set(Calendar.HOUR_OF_DAY, 6)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
    }

    /**
     * 取得預設收盤時間
     *
     * @param firstMinuteCandlestickChartTime 第一個分K要呈現的時間
     * @return 結束時間
     */
    private fun getDefaultMarketCloseTime(firstMinuteCandlestickChartTime: Calendar?): Calendar {
        // Uses the same steps as the open time but sets 16:59:00, so both defaults fall on the
        // same calendar day.
        return Calendar.getInstance().apply {
            firstMinuteCandlestickChartTime?.let {
                timeInMillis = it.timeInMillis
            }
        }.apply {
            set(Calendar.HOUR_OF_DAY, 16)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 0)
        }
    }

    /**
     * @property commodityId 商品id
     */
    data class Request(
        val commodityId: String
    )

    /**
     * @property referencePrice 參考價
     * @property marketOpenTime 市場開盤時間
     * @property marketCloseTime 市場結束時間
     */
    data class Response(
        val referencePrice: Float?,
        val marketOpenTime: Calendar,
        val marketCloseTime: Calendar,
        val realtimeChartDataList: List<RealtimeChartData>
    )
}

/*
 * Merges three realtime streams for one index commodity into one chart response: commodity info,
 * one-minute candlesticks and minute average prices. Combine waits until every source has emitted
 * once, then rebuilds the whole response each time any source emits. The market open and close
 * times come from the commodity info, or fall back to fixed hours on the first candle's day. The
 * flowOn call moves the combining work and the upstream sources onto the compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.realtimechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.commodity.index.GetIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.index.data.IndexCommodity
import com.privovio.publicfeature.domain.usecase.indexminuteaverageprice.GetIndexMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetIndexMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.realtimechart.data.RealtimeChartData
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetIndexRealtimeChartDataUseCase(
    private val getIndexCommodityRealtimeUseCase: GetIndexCommodityRealtimeUseCase,
    private val getIndexMinuteCandlestickChartRealtimeUseCase: GetIndexMinuteCandlestickChartRealtimeUseCase,
    private val getIndexMinuteAveragePriceRealtimeUseCase: GetIndexMinuteAveragePriceRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val commodityId: String
    )

    /**
     * referencePrice is null while the commodity is missing from the commodity stream, and
     * marketCloseTime already includes the five-minute extension.
     */
    data class Response(
        val referencePrice: Float?,
        val marketOpenTime: Calendar,
        val marketCloseTime: Calendar,
        val realtimeChartDataList: List<RealtimeChartData> // must ascending sorted by date time
    )

    operator fun invoke(request: Request): Flow<Response> {
        val combineFlow: Flow<Response> = combine(
            getCommodityRealtimeFlow(commodityId = request.commodityId),
            getMinuteCandlestickChartRealtimeFlow(commodityId = request.commodityId),
            getAveragePriceRealtimeFlow(commodityId = request.commodityId)
        ) { commodity, minuteCandlestickCharts, averagePriceMap ->
            val referencePrice = commodity?.referencePrice?.toFloat()
            val firstMinuteCandlestickChartTime = minuteCandlestickCharts
                .firstOrNull()
                ?.tradeDate
            val marketOpenTime: Calendar? = commodity?.openTime // 預設從商品資訊取得開盤時間, 如果沒有拿到商品資訊改從第一筆k線資料獲取時間設定
            // The clone matters because Calendar is mutable, and adding to commodity.closeTime
            // itself would push it five more minutes on each re-emission of the same object; for
            // example, a close of 13:30 gives 13:35 here.
            val marketCloseTime: Calendar? = commodity?.closeTime
                ?.clone()
                ?.let { it as? Calendar }
                ?.also {
                    it.add(Calendar.MINUTE, 5) // 休盤後會多給一個5分鐘的延遲結束時間
                }
            // If either time is missing, both fall back together, so open and close always come
            // from the same source.
            val (openTime, closeTime) = if (marketOpenTime == null || marketCloseTime == null) {
                getDefaultMarketOpenTime(firstMinuteCandlestickChartTime) to getDefaultMarketCloseTime(firstMinuteCandlestickChartTime)
            } else {
                marketOpenTime to marketCloseTime
            }
            // Candles without a tradeDate are dropped. Average prices are joined by the candle's
            // index, and a missing entry leaves averagePrice null.
            val realtimeChartDataList = minuteCandlestickCharts
                .mapNotNull {
                    val date = it.tradeDate ?: return@mapNotNull null
                    val minuteAveragePrice = averagePriceMap[it.index]?.averagePrice
                    // For example, a close of 17010 against a reference of 17000 gives a change of
                    // 10 and a percentage of 10 / 17000 * 100 ≈ 0.0588.
                    val change: Double? = referencePrice?.let { referencePrice ->
                        it.closePrice - referencePrice
                    }
                    // change is non-null whenever referencePrice is, so the 0.0 default only
                    // satisfies the type; both values are null without a reference price.
                    val changePercentage: Double? = referencePrice?.let {
                        (change ?: 0.0) / it * 100
                    }
                    RealtimeChartData(
                        date = date,
                        openPrice = it.openPrice,
                        highestPrice = it.highestPrice,
                        lowestPrice = it.lowestPrice,
                        closingPrice = it.closePrice,
                        averagePrice = minuteAveragePrice,
                        intervalVolume = it.totalPrice.toLong(),
                        priceChanged = change,
                        priceQuoteChanged = changePercentage
                    )
                }
                .sortedBy { it.date }
            Response(
                referencePrice = referencePrice,
                marketOpenTime = openTime,
                marketCloseTime = closeTime,
                realtimeChartDataList = realtimeChartDataList
            )
        }
        /**
         * flowOn affects only the operators above it, so collectors still receive values in their
         * own context.
         */
        return combineFlow
            .flowOn(dispatcherProvider.compute())
    }

    private fun getCommodityRealtimeFlow(
        commodityId: String
    ): Flow<IndexCommodity?> {
        return getIndexCommodityRealtimeUseCase(
            request = GetIndexCommodityRealtimeUseCase.Request(
                commodityIds = listOf(commodityId)
            )
        )
            .map {
                // A missing id yields null rather than filtering, so the chart still updates using
                // the fallback times.
                it.commodities[commodityId]
            }
    }

    private fun getMinuteCandlestickChartRealtimeFlow(
        commodityId: String
    ): Flow<List<GetIndexMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart>> {
        return getIndexMinuteCandlestickChartRealtimeUseCase(
            request = GetIndexMinuteCandlestickChartRealtimeUseCase.Request(
                commodityId = commodityId,
                minuteInterval = 1,
                dataType = GetIndexMinuteCandlestickChartRealtimeUseCase.Request.DataType.Today.Normal
            )
        )
            .map {
                it.minuteCandlestickCharts
            }
    }

    private fun getAveragePriceRealtimeFlow(
        commodityId: String
    ): Flow<Map<Int, GetIndexMinuteAveragePriceRealtimeUseCase.Response.IndexMinuteAveragePrice>> {
        return getIndexMinuteAveragePriceRealtimeUseCase(
            request = GetIndexMinuteAveragePriceRealtimeUseCase.Request(
                commodityId = commodityId,
                dataType = GetIndexMinuteAveragePriceRealtimeUseCase.Request.DataType.Today.Normal
            )
        )
            .map {
                it.indexMinuteAveragePrices
                    .associateBy {
                        it.index
                    }
            }
    }

    /**
     * A non-null candle time supplies the date, so a candle at 10:17:42 gives 09:00:00 of that
     * same day; otherwise today's date from getTaiwanTime is used. Milliseconds are not reset.
     */
    private fun getDefaultMarketOpenTime(firstMinuteCandlestickChartTime: Calendar?): Calendar {
        return getTaiwanTime().also {
            if(firstMinuteCandlestickChartTime != null)
                it.timeInMillis = firstMinuteCandlestickChartTime.timeInMillis
            it.set(Calendar.HOUR_OF_DAY, 9)
            it.set(Calendar.MINUTE, 0)
            it.set(Calendar.SECOND, 0)
        }
    }

    /**
     * This follows the same steps as the default open time, but lands on 13:35:00 of the candle's
     * day, or of today when there is no candle.
     */
    private fun getDefaultMarketCloseTime(firstMinuteCandlestickChartTime: Calendar?): Calendar {
        return getTaiwanTime().also {
            if(firstMinuteCandlestickChartTime != null)
                it.timeInMillis = firstMinuteCandlestickChartTime.timeInMillis
            it.set(Calendar.HOUR_OF_DAY, 13)
            it.set(Calendar.MINUTE, 35)
            it.set(Calendar.SECOND, 0)
        }
    }
}

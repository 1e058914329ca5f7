/*
 * Streams night-session futures candlestick ticks for one commodity and minute interval, turning
 * each repository emission into a Response. invoke chooses the source from the request's DataType
 * and wraps each emitted list, and normalCandlestickChartTick subscribes through the repository
 * and converts each tick field by field. The class keeps no state between calls, so each invoke
 * builds a new Flow from the repository.
 */
package com.privovio.publicfeature.domain.usecase.candlestickcharttick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesNightCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 訂閱期貨盤後K線走勢資訊
 */
class GetFuturesNightCandlestickChartTickUseCase(
    private val futuresNightCandlestickChartTickRepository: CandlestickChartTickRepository<FuturesNightCandlestickChartTick>
) {
    /**
     * @param commodityId 商品代碼
     * @param minuteInterval k棒區間長度
     * @param dataType 資料類型
     */
    data class Request(
        val commodityId: String,
        val minuteInterval: Int,
        val dataType: DataType
    ) {
        /**
         * Normal extends DataType directly. Today does not, and serves only to group the name, so
         * callers write Request.DataType.Today.Normal.
         */
        sealed class DataType {
            sealed class Today {
                /**
                 * 平日當日資料
                 */
                object Normal : DataType()
            }
        }
    }

    /**
     * @param candlestickChartTicks K棒
     */
    data class Response(
        val candlestickChartTicks: List<CandlestickChartTick>
    ) {

        /**
         * K棒
         * @param commodityId 商品代碼
         * @param minuteInterval K棒區間長度
         * @param tradeDate 交易時間
         * @param openPrice 開盤價
         * @param highestPrice 最高價
         * @param lowestPrice 最低價
         * @param closePrice 收盤價
         * @param priceQuoteChanged 漲跌
         * @param intervalTotalVolume K棒內累積量
         * @param accumulationTotalVolume 當日累積量
         * @param intervalTotalPrice K棒內累積總成交值
         * @param accumulationTotalPrice 當日累積總成交值
         * @param averagePrice K棒均價
         */
        data class CandlestickChartTick(
            val commodityId: String,
            val minuteInterval: Int,
            val tradeDate: Calendar?,
            val openPrice: Double?,
            val highestPrice: Double?,
            val lowestPrice: Double?,
            val closePrice: Double?,
            val priceQuoteChanged: Double?,
            val intervalTotalVolume: Long?,
            val accumulationTotalVolume: Long?,
            val intervalTotalPrice: Double?,
            val accumulationTotalPrice: Double?,
            val averagePrice: Double?
        )
    }

    /**
     * As an operator, callers run the use case as useCase(request) and collect the returned Flow.
     */
    operator fun invoke(
        request: Request
    ): Flow<Response> {
        val commodityId = request.commodityId
        val minuteInterval = request.minuteInterval
        // Because the when is used as an expression, it must cover every subclass of the sealed
        // DataType. A new DataType subclass fails to compile here until it gets its own branch.
        val candlestickChartTicks = when (request.dataType) {
            is Request.DataType.Today.Normal -> {
                // Normal is an object, so the is check matches its single instance.
                normalCandlestickChartTick(
                    commodityId,
                    minuteInterval
                )
            }
        }
        // Flow.map turns each list the repository emits into exactly one Response. An emitted
        // empty list becomes a Response with an empty candlestickChartTicks.
        return candlestickChartTicks.map { response ->
            Response(
                candlestickChartTicks = response
            )
        }
    }

    /**
     * 平日的當日資料
     * @param commodityId 商品代碼
     * @param minuteInterval k棒區間長度
     */
    private fun normalCandlestickChartTick(
        commodityId: String,
        minuteInterval: Int
    ): Flow<List<Response.CandlestickChartTick>> {
        // The outer map runs on the Flow and the inner map on each emitted list, so every
        // repository tick becomes one domain tick in the same order. A null commodityId becomes an
        // empty string via orEmpty. A null timeInMillis leaves tradeDate null; otherwise the
        // taiwanTime extension turns it into a Calendar. minuteInterval is taken from each tick,
        // not from the request, and the price and volume fields are passed through with their
        // nulls kept.
        return futuresNightCandlestickChartTickRepository
            .getSubscriptionData(
                commodityId = commodityId,
                minuteInterval = minuteInterval
            )
            .map { repoRes: RepoCandlestickChartTickRes ->
                repoRes.candlestickChartTicks.map { tick: RepoCandlestickChartTickRes.CandlestickChartTick ->
                    Response.CandlestickChartTick(
                        commodityId = tick.commodityId.orEmpty(),
                        minuteInterval = tick.minuteInterval,
                        tradeDate = tick.timeInMillis?.taiwanTime,
                        openPrice = tick.openPrice,
                        highestPrice = tick.highestPrice,
                        lowestPrice = tick.lowestPrice,
                        closePrice = tick.closePrice,
                        priceQuoteChanged = tick.priceQuoteChanged,
                        intervalTotalVolume = tick.intervalTotalVolume,
                        accumulationTotalVolume = tick.accumulationTotalVolume,
                        intervalTotalPrice = tick.intervalTotalPrice,
                        accumulationTotalPrice = tick.accumulationTotalPrice,
                        averagePrice = tick.averagePrice
                    )
                }
            }
    }
}

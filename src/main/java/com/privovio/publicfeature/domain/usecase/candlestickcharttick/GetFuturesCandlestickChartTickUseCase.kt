/*
 * Turns a futures candlestick subscription from the repository into a flow of Response values for
 * the caller. invoke picks a source from the request's data type. normalCandlestickChartTick then
 * reads the repository's subscription flow and converts each emitted batch into a list of
 * CandlestickChartTick items, which invoke wraps in a Response. The use case keeps no state of its
 * own, and each invoke call makes a fresh repository call.
 */
package com.privovio.publicfeature.domain.usecase.candlestickcharttick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得期貨K棒資料
 */
class GetFuturesCandlestickChartTickUseCase(
    private val futuresCandlestickChartTickRepository: CandlestickChartTickRepository<FuturesCandlestickChartTick>
) {
    /**
     * Every batch the repository emits becomes exactly one Response, so the caller gets a whole
     * new list per emission rather than single ticks.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        val minuteInterval = request.minuteInterval
        // Today does not extend DataType and only groups Normal, so Normal is the one subtype of
        // DataType and this when needs no else branch; adding another DataType subclass will fail
        // to compile until it gets a branch here.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> normalCandlestickChartTick(
                commodityId = commodityId,
                minuteInterval = minuteInterval
            )
        }.map { candlestickChartTicks ->
            Response(
                candlestickChartTicks = candlestickChartTicks
            )
        }
    }

    private fun normalCandlestickChartTick(
        commodityId: String,
        minuteInterval: Int
    ): Flow<List<Response.CandlestickChartTick>> {
        // A null commodityId becomes an empty string. A null timeInMillis leaves tradeDate null,
        // and any other value goes through the taiwanTime extension. Prices, changes and volumes
        // pass through unchanged, nulls included, and an emission with no ticks gives an empty
        // list.
        return futuresCandlestickChartTickRepository.getSubscriptionData(
            commodityId = commodityId,
            minuteInterval = minuteInterval
        ).map { repoCandlestickChartTickRes: RepoCandlestickChartTickRes ->
            repoCandlestickChartTickRes.candlestickChartTicks.map { candlestickChartTick ->
                Response.CandlestickChartTick(
                    commodityId = candlestickChartTick.commodityId.orEmpty(),
                    minuteInterval = candlestickChartTick.minuteInterval,
                    tradeDate = candlestickChartTick.timeInMillis?.taiwanTime,
                    openPrice = candlestickChartTick.openPrice,
                    highestPrice = candlestickChartTick.highestPrice,
                    lowestPrice = candlestickChartTick.lowestPrice,
                    closePrice = candlestickChartTick.closePrice,
                    priceQuoteChanged = candlestickChartTick.priceQuoteChanged,
                    intervalTotalVolume = candlestickChartTick.intervalTotalVolume,
                    accumulationTotalVolume = candlestickChartTick.accumulationTotalVolume,
                    intervalTotalPrice = candlestickChartTick.intervalTotalPrice,
                    accumulationTotalPrice = candlestickChartTick.accumulationTotalPrice,
                    averagePrice = candlestickChartTick.averagePrice
                )
            }
        }
    }

    /**
     * Both commodityId and minuteInterval are passed to the repository exactly as given, with no
     * range or blank check here.
     */
    data class Request(
        /**
         * 期貨商品代號
         */
        val commodityId: String,

        /**
         * 單位分鐘
         */
        val minuteInterval: Int,

        /**
         * 資料類型
         */
        val dataType: DataType
    ) {
        /**
         * Being sealed, DataType limits the request to the kinds listed inside it, which lets
         * invoke branch on it without a fallback.
         */
        sealed class DataType {
            sealed class Today {

                /**
                 * 期貨
                 */
                object Normal : DataType()
            }
        }
    }

    /**
     * Wraps one emitted batch, so the list holds only what that single repository emission
     * carried.
     */
    data class Response(
        /**
         * 期貨Ｋ棒Tick資料
         */
        val candlestickChartTicks: List<CandlestickChartTick>
    ) {
        /**
         * Only commodityId and minuteInterval are non-null; every other field may be null when the
         * repository data lacks it, so code reading these ticks must handle null.
         */
        data class CandlestickChartTick(
            /**
             * 期貨代號
             */
            val commodityId: String,
            /**
             * 單位分鐘
             */
            val minuteInterval: Int,
            /**
             * 交易日期
             */
            val tradeDate: Calendar?,

            /**
             * 開盤價
             */
            val openPrice: Double?,

            /**
             * 最高價
             */
            val highestPrice: Double?,

            /**
             * 最低價
             */
            val lowestPrice: Double?,

            /**
             * 收盤價
             */
            val closePrice: Double?,

            /**
             * 漲跌
             */
            val priceQuoteChanged: Double?,

            /**
             * 區間成交量
             */
            val intervalTotalVolume: Long?,

            /**
             * 累計成交量
             */
            val accumulationTotalVolume: Long?,

            /**
             * 區間成交額
             */
            val intervalTotalPrice: Double?,

            /**
             * 累計成交額
             */
            val accumulationTotalPrice: Double?,

            /**
             * 均價
             */
            val averagePrice: Double?
        )
    }
}

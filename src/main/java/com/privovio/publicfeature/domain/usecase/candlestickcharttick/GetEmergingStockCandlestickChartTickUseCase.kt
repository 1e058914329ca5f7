/*
 * Turns a repository subscription of emerging-stock candlestick ticks into a flow of use-case
 * responses. `invoke` picks a source flow by the request's data type, and
 * `normalCandlestickChartTick` maps each emitted repository batch into
 * `Response.CandlestickChartTick` items in the same order. `invoke` then wraps each mapped list in
 * one `Response`, so callers get one response per repository emission.
 */
package com.privovio.publicfeature.domain.usecase.candlestickcharttick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.EmergingStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetEmergingStockCandlestickChartTickUseCase(
    private val emergingStockCandlestickChartTickRepository: CandlestickChartTickRepository<EmergingStockCandlestickChartTick>
) {
    /**
     * 發起取得K線訂閱請求
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        val minuteInterval = request.minuteInterval
        // The `when` is an expression over the sealed `DataType`, so it must stay exhaustive;
        // adding a new `DataType` subclass without a branch here fails to compile.
        val dataFlow = when (request.dataType) {
            is Request.DataType.Today.Normal -> {
                normalCandlestickChartTick(commodityId, minuteInterval)
            }
        }

        //做response的轉換
        return dataFlow.map {
            // Each list the source flow emits becomes exactly one `Response`; an empty list yields
            // a `Response` with no ticks.
            Response(it)
        }
    }

    private fun normalCandlestickChartTick(
        commodityId: String,
        minuteInterval: Int
    ): Flow<List<Response.CandlestickChartTick>> {
        // The repository is queried with the caller's `commodityId` and `minuteInterval`
        // unchanged, and every batch it emits is converted element by element.
        return emergingStockCandlestickChartTickRepository.getSubscriptionData(
            commodityId = commodityId,
            minuteInterval = minuteInterval
        ).map { response ->
            val candlestickChartTicks = response.candlestickChartTicks.map {
                // A null `timeInMillis` gives a null `tradeDate`; otherwise the millis pass
                // through the `taiwanTime` extension to produce the `Calendar`.
                val tradeDate = it.timeInMillis?.taiwanTime
                // Fields are copied one to one, except `commodityId`, which goes through `orEmpty`
                // because the response field is non-null. Price and volume fields stay nullable
                // and pass through as-is.
                Response.CandlestickChartTick(
                    commodityId = it.commodityId.orEmpty(),
                    minuteInterval = it.minuteInterval,
                    tradeDate = tradeDate,
                    openPrice = it.openPrice,
                    highestPrice = it.highestPrice,
                    lowestPrice = it.lowestPrice,
                    closePrice = it.closePrice,
                    priceQuoteChanged = it.priceQuoteChanged,
                    intervalTotalVolume = it.intervalTotalVolume,
                    accumulationTotalVolume = it.accumulationTotalVolume,
                    intervalTotalPrice = it.intervalTotalPrice,
                    accumulationTotalPrice = it.accumulationTotalPrice,
                    averagePrice = it.averagePrice
                )
            }
            candlestickChartTicks
        }
    }

    /**
     * @property commodityId 商品代號
     * @property minuteInterval 多久間隔(分鐘)
     * @property dataType 資料類型
     */
    data class Request(
        val commodityId: String,
        val minuteInterval: Int,
        val dataType: DataType
    ) {
        /**
         * `Today` is nested for naming only and does not extend `DataType`. `Normal` extends
         * `DataType` directly and is referenced as `Today.Normal`.
         */
        sealed class DataType {
            sealed class Today {
                object Normal : DataType()
            }
        }
    }

    /**
     * Wraps one emitted batch of ticks.
     */
    data class Response(
        val candlestickChartTicks: List<CandlestickChartTick>
    ) {
        /**
         * Mirrors the repository tick, but with a `Calendar` trade date in place of raw millis.
         */
        data class CandlestickChartTick(
            /**
             * 商品代號
             */
            val commodityId: String,

            /**
             * 多久間隔(分鐘)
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
             * 最新交易價
             */
            val priceQuoteChanged: Double?,

            /**
             * 區間交易張數
             */
            val intervalTotalVolume: Long?,

            /**
             * 累計交易張數
             */
            val accumulationTotalVolume: Long?,

            /**
             * 區間成交金額
             */
            val intervalTotalPrice: Double?,

            /**
             * 累計成交金額
             */
            val accumulationTotalPrice: Double?,

            /**
             * 均價
             */
            val averagePrice: Double?
        )
    }
}

/*
 * Turns the repository's subscription stream of sporadic-stock candlestick ticks into a stream of
 * Response objects. invoke reads the commodity id and minute interval from the Request, picks a
 * source flow by its DataType, and wraps each emitted tick list in one Response. The private
 * mapper copies each repository tick into a CandlestickChartTick field by field, so each batch the
 * repository emits yields exactly one Response.
 */
package com.privovio.publicfeature.domain.usecase.candlestickcharttick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.SporadicStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 取得冷門股K線分時資料
 *
 * @property sporadicStockCandlestickChartTickRepository 冷門股K線分時資料
 */
class GetSporadicStockCandlestickChartTickUseCase(
    private val sporadicStockCandlestickChartTickRepository: CandlestickChartTickRepository<SporadicStockCandlestickChartTick>
) {
    data class Request(
        val commodityId: String,
        val minuteInterval: Int,
        val dataType: DataType
    ) {
        sealed class DataType {
            /**
             * Today does not extend DataType itself; only its nested Normal object does, so Today
             * only groups the today-related cases by name.
             */
            sealed class Today {
                object Normal : DataType()
            }
        }
    }

    data class Response(
        val candlestickChartTicks: List<CandlestickChartTick>
    ) {
        data class CandlestickChartTick(
            // 商品代號
            val commodityId: String,
            // k線週期(分鐘)
            val minuteInterval: Int,
            // 交易日期
            val tradeDate: Calendar?,
            // 開盤價
            val openPrice: Double?,
            // 最高價
            val highestPrice: Double?,
            // 最低價
            val lowestPrice: Double?,
            // 收盤價
            val closePrice: Double?,
            // 較前一個k線收盤差異價格
            val priceQuoteChanged: Double?,
            // 區間成交量
            val intervalTotalVolume: Long?,
            // 今日至此k棒累積成交量
            val accumulationTotalVolume: Long?,
            // 區間成交總金額
            val intervalTotalPrice: Double?,
            // 今日至此k棒累積成交總金額
            val accumulationTotalPrice: Double?,
            // 今日至此k棒累積成交平均價
            val averagePrice: Double?
        )
    }

    /**
     * Mapping happens only as the returned flow is collected, and each emission becomes one
     * Response holding the whole mapped list.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        val minuteInterval = request.minuteInterval
        // The when needs no else branch because Normal is the only subclass of the sealed
        // DataType; adding another subclass stops this from compiling until a branch is added for
        // it.
        val flow = when (request.dataType) {
            is Request.DataType.Today.Normal -> normalCandlestickChartTick(
                commodityId,
                minuteInterval
            )
        }
        return flow.map { Response(it) }
    }

    /**
     * A null commodity id becomes an empty string, and a null timestamp gives a null tradeDate
     * through the taiwanTime extension; every other field passes through unchanged, nulls
     * included.
     */
    private fun normalCandlestickChartTick(commodityId: String, minuteInterval: Int) =
        sporadicStockCandlestickChartTickRepository.getSubscriptionData(
            commodityId = commodityId,
            minuteInterval = minuteInterval
        ).map {
            // Ticks are mapped one by one, keeping their order and count, so an empty batch yields
            // a Response with an empty list.
            it.candlestickChartTicks.map { k ->
                Response.CandlestickChartTick(
                    commodityId = k.commodityId.orEmpty(),
                    minuteInterval = k.minuteInterval,
                    tradeDate = k.timeInMillis?.taiwanTime,
                    openPrice = k.openPrice,
                    highestPrice = k.highestPrice,
                    lowestPrice = k.lowestPrice,
                    closePrice = k.closePrice,
                    priceQuoteChanged = k.priceQuoteChanged,
                    intervalTotalVolume = k.intervalTotalVolume,
                    accumulationTotalVolume = k.accumulationTotalVolume,
                    intervalTotalPrice = k.intervalTotalPrice,
                    accumulationTotalPrice = k.accumulationTotalPrice,
                    averagePrice = k.averagePrice
                )
            }
        }
}

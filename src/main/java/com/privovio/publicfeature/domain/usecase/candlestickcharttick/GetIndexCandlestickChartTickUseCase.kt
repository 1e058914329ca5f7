/*
 * Turns a repository's subscription stream of index candlestick ticks into a flow of responses.
 * The invoke operator picks a source by the request's data type, then wraps each emitted tick list
 * in a Response. The private mapper copies each tick field across, swapping a null commodity id
 * for an empty string and deriving the trade date from the millisecond time, null when that time
 * is null.
 */
package com.privovio.publicfeature.domain.usecase.candlestickcharttick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.IndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetIndexCandlestickChartTickUseCase(
    private val indexCandlestickChartTickRepository: CandlestickChartTickRepository<IndexCandlestickChartTick>
) {

    /**
     * Running inside the request lets the branches read commodityId, minuteInterval and dataType
     * without qualifying them.
     */
    operator fun invoke(request: Request): Flow<Response> = request.run {
        // Today.Normal is the only subclass of the sealed DataType, so this single branch is
        // exhaustive and the when yields the flow directly.
        when (dataType) {
            is Request.DataType.Today.Normal -> normalCandlestickChartTick(
                commodityId = commodityId,
                minuteInterval = minuteInterval
            )
        }.map {
            // Each list emitted upstream becomes exactly one Response, so an empty tick list still
            // produces a Response, holding an empty list.
            Response(
                candlestickChartTicks = it
            )
        }
    }

    /**
     * 當日資料
     */
    private fun normalCandlestickChartTick(
        commodityId: String,
        minuteInterval: Int
    ) = indexCandlestickChartTickRepository.getSubscriptionData(
        commodityId,
        minuteInterval
    ).map { res ->
        res.candlestickChartTicks.map { tick ->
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

    data class Request(
        val commodityId: String,
        val minuteInterval: Int,
        val dataType: DataType
    ) {

        sealed class DataType {

            /**
             * Today is sealed but does not extend DataType; it only groups Normal, which does.
             */
            sealed class Today {
                /**
                 * 當日資料
                 */
                object Normal : DataType()
            }

        }
    }

    /**
     * Keeps the ticks in the order the repository listed them, since the mapping preserves order.
     */
    data class Response(
        val candlestickChartTicks: List<CandlestickChartTick>
    ) {

        /**
         * Prices and volumes stay nullable as read from the repository tick; only commodityId is
         * forced non-null.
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
}

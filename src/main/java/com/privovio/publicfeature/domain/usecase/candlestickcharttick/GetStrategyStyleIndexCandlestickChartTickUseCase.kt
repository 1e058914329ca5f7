/*
 * Turns subscription data for one commodity and minute interval into ticks for the caller. invoke
 * picks a source by the request's data type, and the private helper subscribes through the
 * repository and maps each raw tick field by field. invoke then wraps every emitted list in a
 * Response. Nothing is fetched until the returned flow is collected, because both steps only add
 * map operators.
 */
package com.privovio.publicfeature.domain.usecase.candlestickcharttick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.StrategyStyleIndexCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetStrategyStyleIndexCandlestickChartTickUseCase(
    private val strategyStyleIndexCandlestickChartTickRepository: CandlestickChartTickRepository<StrategyStyleIndexCandlestickChartTick>
) {
    operator fun invoke(request: Request): Flow<Response> {
        return with(request) {
            // The when is used as an expression over a sealed type, so a new DataType subclass
            // will not compile until it gets its own branch here.
            when (dataType) {
                is Request.DataType.Today.Normal -> normalCandlestickChartTick(
                    commodityId, minuteInterval
                )
            }.map {
                Response(
                    candlestickChartTicks = it
                )
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun normalCandlestickChartTick(
        commodityId: String, minuteInterval: Int
    ): Flow<List<Response.CandlestickChartTick>> {
        // Each emission of the repository flow becomes one whole list, so a collector sees a fresh
        // full list per update rather than single ticks.
        return strategyStyleIndexCandlestickChartTickRepository.getSubscriptionData(
            commodityId, minuteInterval
        ).map { res ->
            res.candlestickChartTicks.map {
                // A null commodityId becomes an empty string and a null timeInMillis leaves
                // tradeDate null; every other field is copied as is, nulls included.
                Response.CandlestickChartTick(
                    commodityId = it.commodityId.orEmpty(),
                    minuteInterval = it.minuteInterval,
                    tradeDate = it.timeInMillis?.taiwanTime,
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
        }
    }

    data class Request(
        val commodityId: String, val minuteInterval: Int, val dataType: DataType
    ) {
        sealed class DataType {
            /**
             * Today does not extend DataType itself; it only groups Normal, which is the DataType
             * subclass.
             */
            sealed class Today {
                object Normal : DataType()
            }
        }
    }

    data class Response(
        val candlestickChartTicks: List<CandlestickChartTick>
    ) {
        /**
         * Mirrors the raw tick, except that tradeDate is a Calendar built by taiwanTime rather
         * than the raw millisecond value.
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

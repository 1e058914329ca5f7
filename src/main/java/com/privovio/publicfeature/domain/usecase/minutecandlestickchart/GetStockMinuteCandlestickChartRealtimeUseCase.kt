/*
 * Turns a subscription stream of minute candlestick data for one commodity into a flow of
 * responses holding complete candles in index order. Invoke picks a source by the request's data
 * type, where the current day's regular session is the only case, and wraps each emitted list in a
 * Response. Each repository emission keeps only stock entries and drops any entry lacking a price
 * or timestamp. Mapping and wrapping both run on the provider's compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.minutecandlestickchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.StockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.minutecandlestickcharts.data.RepoStockMinuteCandlestickChart
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.Calendar

/**
 * 股票即時分鐘K線 UseCase
 *
 */
class GetStockMinuteCandlestickChartRealtimeUseCase(
    private val stockMinuteCandlestickChartRepository: MinuteCandlestickChartRepository<StockCandlestickChartTick, StockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val commodityId: String,
        val minuteInterval: Int,
        val dataType: DataType
    ) {
        /**
         * Today is not itself a DataType; only its Normal object extends DataType, so Normal is
         * the sole case invoke must handle.
         */
        sealed class DataType {
            sealed class Today {
                /**
                 * 當日一般交易時段
                 */
                object Normal : DataType()
            }
        }
    }

    data class Response(
        val minuteCandlestickCharts: List<MinuteCandlestickChart>
    ) {
        /**
         * Candle with tradeDate typed nullable, although todayNormal only builds it with a
         * non-null date.
         */
        data class MinuteCandlestickChart(
            val index: Int,
            val openPrice: Double,
            val highestPrice: Double,
            val lowestPrice: Double,
            val closePrice: Double,
            val tradeDate: Calendar?,
            val totalPrice: Double,
            val intervalVolume: Long
        )
    }

    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        val minuteInterval = request.minuteInterval

        // This when has to cover every DataType subclass, so adding one needs a new branch here.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> todayNormal(commodityId, minuteInterval)
        }.map { Response(minuteCandlestickCharts = it) }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 當日一般交易時段
     */
    private fun todayNormal(commodityId: String, minuteInterval: Int) =
        stockMinuteCandlestickChartRepository
            .getSubscriptionData(commodityId, minuteInterval)
            .map { res ->
                res.minuteCandlestickCharts
                    .asSequence()
                    .filterIsInstance<RepoStockMinuteCandlestickChart>()
                    .mapNotNull { mapper ->
                        val openPrice = mapper.openPrice ?: return@mapNotNull null
                        // As with the open price, a missing high, low or close price drops the
                        // whole entry.
                        val highestPrice = mapper.highestPrice ?: return@mapNotNull null
                        val lowestPrice = mapper.lowestPrice ?: return@mapNotNull null
                        val closePrice = mapper.closePrice ?: return@mapNotNull null
                        // The timestamp is converted with taiwanTime, and a missing timestamp also
                        // drops the entry.
                        val tradeDate = mapper.timeInMillis?.taiwanTime ?: return@mapNotNull null
                        // The totals default to zero, so a candle with all prices but no amount is
                        // still emitted.
                        val totalAmount = mapper.totalPrice ?: 0.0
                        val intervalAmount = mapper.intervalAmount ?: 0L

                        // Candles are sorted by index afterwards, so the list is ordered even when
                        // the repository's is not. The stable sort keeps equal indexes in source
                        // order.
                        Response.MinuteCandlestickChart(
                            index = mapper.index,
                            openPrice = openPrice,
                            highestPrice = highestPrice,
                            lowestPrice = lowestPrice,
                            closePrice = closePrice,
                            tradeDate = tradeDate,
                            totalPrice = totalAmount,
                            intervalVolume = intervalAmount
                        )
                    }
                    .sortedBy { it.index }
                    .toList()
            }
            .flowOn(dispatcherProvider.compute())

}

/*
 * Turns the repository's live minute candlestick stream for one commodity into a flow of complete,
 * index-ordered candles wrapped in a Response. invoke picks a branch from the request's data type,
 * and its Today.Normal branch calls todayNormal, which subscribes to the repository with the
 * commodity id and minute interval. Each emission is reduced to sporadic-stock entries, cleared of
 * incomplete ones, sorted and turned into a list, which invoke then wraps. Both stages run on the
 * dispatcher provider's compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.minutecandlestickchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.SporadicStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.SporadicStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.sporadicstock.minutecandlestickcharts.data.RepoSporadicStockMinuteCandlestickChart
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetSporadicStockMinuteCandlestickChartRealtimeUseCase(
    private val sporadicStockMinuteCandlestickChartRepository: MinuteCandlestickChartRepository<SporadicStockCandlestickChartTick, SporadicStockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    operator fun invoke(
        request: Request,
    ): Flow<Response> {
        // The when is used as an expression over the sealed DataType, so adding a subclass stops
        // this from compiling until a branch is added.
        return when (request.dataType) {

            Request.DataType.Today.Normal -> todayNormal(
                commodityId = request.commodityId,
                minuteInterval = request.minuteInterval,
            )
        }.map {
            Response(it)
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * 今日分鐘K線轉換
     */
    private fun todayNormal(
        commodityId: String,
        minuteInterval: Int,
    ): Flow<List<Response.MinuteCandlestickChart>> {

        // Each upstream emission yields a whole new list: filterIsInstance drops entries of other
        // chart types instead of failing a cast, and the stable sortedBy keeps source order among
        // equal indexes.
        return sporadicStockMinuteCandlestickChartRepository.getSubscriptionData(
            commodityId = commodityId,
            minuteInterval = minuteInterval,
        ).map { res ->
            res.minuteCandlestickCharts.asSequence()
                .filterIsInstance<RepoSporadicStockMinuteCandlestickChart>()
                .mapNotNull { minuteCandlestickChart ->

                    val openPrice = minuteCandlestickChart.openPrice
                    val highestPrice = minuteCandlestickChart.highestPrice
                    val lowestPrice = minuteCandlestickChart.lowestPrice
                    val closePrice = minuteCandlestickChart.closePrice
                    // getTaiwanTime runs only when timeInMillis is present; a null timestamp
                    // leaves tradeDate null, and the check below then drops the candle.
                    val tradeDate =
                        minuteCandlestickChart.timeInMillis?.run { getTaiwanTime(this) }

                    // A candle survives only when all four prices and the date are non-null; for
                    // example, a bar with a null closePrice becomes null and mapNotNull removes
                    // it, so the result can be shorter than the source.
                    if (
                        openPrice != null &&
                        highestPrice != null &&
                        lowestPrice != null &&
                        closePrice != null &&
                        tradeDate != null
                    ) {
                        // A missing totalPrice or intervalAmount becomes 0.0 or 0L instead of
                        // discarding the candle.
                        Response.MinuteCandlestickChart(
                            index = minuteCandlestickChart.index,
                            openPrice = openPrice,
                            highestPrice = highestPrice,
                            lowestPrice = lowestPrice,
                            closePrice = closePrice,
                            tradeDate = tradeDate,
                            totalPrice = minuteCandlestickChart.totalPrice ?: 0.0,
                            intervalAmount = minuteCandlestickChart.intervalAmount ?: 0L
                        )
                    } else {
                        null
                    }
                }.sortedBy { it.index }.toList()
        }.flowOn(dispatcherProvider.compute())
    }

    data class Request(
        val commodityId: String,
        val minuteInterval: Int,
        val dataType: DataType
    ) {
        sealed class DataType {
            /**
             * Normal extends DataType directly; Today is only a nesting namespace and is not
             * itself a DataType.
             */
            sealed class Today {
                object Normal : DataType()
            }
        }
    }
    data class Response(
        val minuteCandlestickCharts: List<MinuteCandlestickChart>
    ) {
        /**
         * tradeDate is declared nullable, but todayNormal only builds candles with a non-null
         * date.
         */
        data class MinuteCandlestickChart(
            val index: Int,
            val openPrice: Double,
            val highestPrice: Double,
            val lowestPrice: Double,
            val closePrice: Double,
            val tradeDate: Calendar?,
            val totalPrice: Double,
            val intervalAmount: Long
        )
    }
}

/*
 * Turns a live minute-candlestick subscription for one futures commodity into a flow of complete
 * bars sorted by index. invoke picks a source flow from the request's data type and wraps each
 * emitted list in a Response. todayNormal subscribes through the repository, keeps only futures
 * chart entries that have all four prices and a time, converts each time to Taiwan time and sorts
 * the bars. Both the mapping in todayNormal and the wrapping in invoke run on the dispatcher
 * provider's compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.minutecandlestickchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.minutecandlestickcharts.data.RepoFuturesMinuteCandlestickChart
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetFuturesMinuteCandlestickChartRealtimeUseCase(
    private val futuresMinuteCandlestickChartRepository: MinuteCandlestickChartRepository<FuturesCandlestickChartTick, FuturesCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 依資料型態訂閱商品的即時分K資料
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        val minuteInterval = request.minuteInterval

        // Normal is the only branch here; because this when is used as an expression, any new
        // DataType subclass must get its own branch before this compiles.
        val flow = when (request.dataType) {
            is Request.DataType.Today.Normal -> todayNormal(commodityId, minuteInterval)
        }

        return flow.map { chartResponse ->
            Response(
                minuteCandlestickCharts = chartResponse
            )
        }.flowOn(
            dispatcherProvider.compute()
        )
    }

    /**
     * Each repository emission becomes a whole new list, so collectors get a full snapshot of the
     * bars each time rather than one changed bar.
     */
    private fun todayNormal(commodityId: String, minuteInterval: Int)
            : Flow<List<Response.MinuteCandlestickChart>> = futuresMinuteCandlestickChartRepository
        .getSubscriptionData(
            commodityId = commodityId,
            minuteInterval = minuteInterval
        )
        .map { response ->
            response.minuteCandlestickCharts.asSequence()
                .filterIsInstance<RepoFuturesMinuteCandlestickChart>()
                .mapNotNull { repoMinuteCandlestickChart ->
                    val openPrice = repoMinuteCandlestickChart.openPrice
                    val highestPrice = repoMinuteCandlestickChart.highestPrice
                    val lowestPrice = repoMinuteCandlestickChart.lowestPrice
                    val closePrice = repoMinuteCandlestickChart.closePrice
                    // The safe call turns a missing timeInMillis into a null taiwanTime, which the
                    // check below then treats like a missing price.
                    val taiwanTime = repoMinuteCandlestickChart.timeInMillis?.taiwanTime
                    if (
                        openPrice == null
                        || highestPrice == null
                        || lowestPrice == null
                        || closePrice == null
                        || taiwanTime == null
                    ) {
                        // A bar with any missing price or time is dropped rather than failing the
                        // flow, so the list can be shorter than the repository's; a bar with a
                        // null closePrice simply does not appear.
                        return@mapNotNull null
                    }
                    Response.MinuteCandlestickChart(
                        index = repoMinuteCandlestickChart.index,
                        openPrice = openPrice,
                        highestPrice = highestPrice,
                        lowestPrice = lowestPrice,
                        closePrice = closePrice,
                        tradeDate = taiwanTime,
                        totalVolume = repoMinuteCandlestickChart.totalVolume ?: 0
                    )
                }.sortedBy {
                    // Bars come out in ascending index order, so indexes 3, 1, 2 become 1, 2, 3;
                    // sortedBy is stable, so bars with equal indexes keep the repository's order.
                    it.index
                }.toList()
        }
        .flowOn(dispatcherProvider.compute())

    data class Request(
        val commodityId: String,
        val minuteInterval: Int,
        val dataType: DataType
    ) {
        /**
         * 資料型態
         */
        sealed class DataType {
            sealed class Today {

                /**
                 * 使用即時資料
                 */
                object Normal : DataType()
            }
        }
    }

    data class Response(
        val minuteCandlestickCharts: List<MinuteCandlestickChart>
    ) {
        /**
         * tradeDate is declared nullable, but todayNormal only builds bars whose Taiwan time is
         * present.
         */
        data class MinuteCandlestickChart(
            val index: Int,
            val openPrice: Double,
            val highestPrice: Double,
            val lowestPrice: Double,
            val closePrice: Double,
            val tradeDate: Calendar?,
            val totalVolume: Long,
        )
    }
}

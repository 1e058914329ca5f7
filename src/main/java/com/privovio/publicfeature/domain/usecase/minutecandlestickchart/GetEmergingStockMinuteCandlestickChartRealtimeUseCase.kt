/*
 * Turns a realtime repository subscription of minute candlesticks for one emerging-stock commodity
 * into a flow of Response lists. invoke picks a loader by the requested data type and wraps each
 * list the loader emits in a Response. todayNormal does the per-emission work: it keeps only
 * emerging-stock entries, drops any candle that lacks a price or a timestamp, and sorts the rest
 * by index. Both stages are shifted onto the dispatcher provider's compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.minutecandlestickchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.EmergingStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.EmergingStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.data.RepoMinuteCandlestickChartRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.emergingstock.minutecandlestickcharts.data.RepoEmergingStockMinuteCandlestickChart
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得興櫃交易 分鐘 k 線圖 - realtime
 */
class GetEmergingStockMinuteCandlestickChartRealtimeUseCase(
    private val emergingStockMinuteCandlestickChartRepository: MinuteCandlestickChartRepository<EmergingStockCandlestickChartTick, EmergingStockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Request
     */
    data class Request(
        /**
         * 商品代碼
         */
        val commodityId: String,

        /**
         * k 線的間隔為分鐘
         */
        val minuteInterval: Int,

        val dataType: DataType
    ) {
        /**
         * Today is not itself a DataType; it only groups Normal under a name, and Normal is the
         * sole DataType subclass.
         */
        sealed class DataType {
            sealed class Today {
                /**
                 * 所有交易時間的資料
                 */
                object Normal : DataType()
            }
        }
    }

    /**
     * Holds one emission's candles in ascending index order; the list is empty when no entry
     * survives filtering.
     */
    data class Response(
        val minuteCandlestickCharts: List<MinuteCandlestickChart>
    ) {
        /**
         * tradeDate is typed nullable, but todayNormal only builds candles whose tradeDate is
         * present.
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

    /**
     * Each emission from the repository subscription yields exactly one Response, so callers
     * always receive a complete, rebuilt list.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        val minuteInterval = request.minuteInterval
        // The when has to cover every DataType because it is used as an expression, so adding a
        // subclass forces a new branch here.
        return when (val dataType = request.dataType) {
            is Request.DataType.Today.Normal -> todayNormal(commodityId, minuteInterval)
        }
            .map { minuteCandlestickCharts ->
                Response(minuteCandlestickCharts)
            }
            .flowOn(dispatcherProvider.compute())
    }

    @Suppress("MoveVariableDeclarationIntoWhen")
    private fun todayNormal(
        commodityId: String,
        minuteInterval: Int
    ): Flow<List<Response.MinuteCandlestickChart>> {
        // The subscription is requested per call; each collection of the returned flow is driven
        // by this repository flow.
        val repo = emergingStockMinuteCandlestickChartRepository.getSubscriptionData(
            commodityId = commodityId,
            minuteInterval = minuteInterval
        )
        // Every emission is converted on its own and is not merged with earlier ones; entries that
        // are not RepoEmergingStockMinuteCandlestickChart are silently dropped.
        return repo.map { response ->
            response.minuteCandlestickCharts
                .asSequence()
                .filterIsInstance<RepoEmergingStockMinuteCandlestickChart>()
                .mapNotNull { repoMinuteCandlestickChart ->
                    val openPrice = repoMinuteCandlestickChart.openPrice
                    val highestPrice = repoMinuteCandlestickChart.highestPrice
                    val lowestPrice = repoMinuteCandlestickChart.lowestPrice
                    val closePrice = repoMinuteCandlestickChart.closePrice
                    // A null timeInMillis gives a null tradeDate; otherwise taiwanTime converts
                    // the milliseconds.
                    val tradeDate = repoMinuteCandlestickChart.timeInMillis.let { ms ->
                        ms?.taiwanTime
                    }

                    // A candle missing any of the four prices or the time is skipped entirely. For
                    // example, a null closePrice removes that candle, while a null totalPrice only
                    // becomes 0.0 and a null volume becomes 0.
                    if (openPrice == null || highestPrice == null || lowestPrice == null || closePrice == null || tradeDate == null)
                        null
                    else
                        Response.MinuteCandlestickChart(
                            index = repoMinuteCandlestickChart.index,
                            openPrice = openPrice,
                            highestPrice = highestPrice,
                            lowestPrice = lowestPrice,
                            closePrice = closePrice,
                            tradeDate = tradeDate,
                            totalPrice = repoMinuteCandlestickChart.totalPrice ?: 0.0,
                            intervalAmount = repoMinuteCandlestickChart.intervalTotalVolume ?: 0L
                        )
                }
                .sortedBy { minuteCandlestickChart ->
                    minuteCandlestickChart.index
                }
                .toList()
        }
            .flowOn(dispatcherProvider.compute())
    }
}

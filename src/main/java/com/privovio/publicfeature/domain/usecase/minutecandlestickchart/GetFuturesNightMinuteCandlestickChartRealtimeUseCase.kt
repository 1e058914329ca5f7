/*
 * Turns a live repository subscription of night-session futures minute candlesticks into lists of
 * complete bars, ordered by index. invoke picks a source by request data type, and only
 * Today.Normal exists. todayNormal maps each repository emission to a filtered, sorted list, and
 * invoke wraps that list in a Response. Both stages run on the compute dispatcher from
 * dispatcherProvider.
 */
package com.privovio.publicfeature.domain.usecase.minutecandlestickchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FuturesNightCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.FuturesNightCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futuresnight.minutecandlestickcharts.data.RepoFuturesNightMinuteCandlestickChart
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 期貨夜盤即時分鐘k線.
 */
class GetFuturesNightMinuteCandlestickChartRealtimeUseCase(
    private val futuresNightMinuteCandlestickChartRepository: MinuteCandlestickChartRepository<
            FuturesNightCandlestickChartTick,
            FuturesNightCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    operator fun invoke(
        request: Request
    ): Flow<Response> {
        val commodityId = request.commodityId
        val minuteInterval = request.minuteInterval
        // The when needs no else branch because Normal is the only subtype of DataType, so a new
        // subtype needs its own branch here.
        return when (request.dataType) {
            is Request.DataType.Today.Normal -> {
                todayNormal(
                    commodityId = commodityId,
                    minuteInterval = minuteInterval
                )
            }
        }
            .map {
                // Each emission yields a new Response holding that emission's full list; bars are
                // not merged across emissions.
                Response(minuteCandlestickCharts = it)
            }
            .flowOn(dispatcherProvider.compute())
    }

    data class Request(
        val commodityId: String,
        val minuteInterval: Int,
        val dataType: DataType
    ) {
        sealed class DataType {
            /**
             * Today does not extend DataType; it only groups Normal by name.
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
         * tradeDate is declared nullable, but todayNormal never builds a bar with a null date.
         */
        data class MinuteCandlestickChart(
            val index: Int,
            val openPrice: Double,
            val highestPrice: Double,
            val lowestPrice: Double,
            val closePrice: Double,
            val tradeDate: Calendar?,
            val totalVolume: Long
        )
    }

    private fun todayNormal(
        commodityId: String,
        minuteInterval: Int
    ): Flow<List<Response.MinuteCandlestickChart>> {
        // Items that are not RepoFuturesNightMinuteCandlestickChart are skipped. Kept bars are
        // sorted ascending by index, so indexes 3, 1, 2 come out as 1, 2, 3.
        return futuresNightMinuteCandlestickChartRepository.getSubscriptionData(
            commodityId,
            minuteInterval,
        ).map { minuteCandlestickChartRes ->
            minuteCandlestickChartRes.minuteCandlestickCharts
                .asSequence()
                .filterIsInstance<RepoFuturesNightMinuteCandlestickChart>()
                .mapNotNull { itemMinuteCandlestickChart ->
                    val openPrice = itemMinuteCandlestickChart.openPrice
                    val highestPrice = itemMinuteCandlestickChart.highestPrice
                    val lowestPrice = itemMinuteCandlestickChart.lowestPrice
                    val closePrice = itemMinuteCandlestickChart.closePrice
                    // A null timeInMillis gives a null tradeDate, and the bar is dropped below.
                    val tradeDate = itemMinuteCandlestickChart.timeInMillis?.taiwanTime
                    // when (null) takes the first branch if any listed value equals null, so
                    // mapNotNull drops any bar missing one of the four prices or the date.
                    when (null) {
                        openPrice,
                        highestPrice,
                        lowestPrice,
                        closePrice,
                        tradeDate -> null
                        else -> {
                            // These !! checks cannot throw, because this branch runs only when all
                            // five values are non-null.
                            val tmpTradeDate = tradeDate!!
                            // A missing volume counts as 0 rather than dropping the bar.
                            val totalVolume = itemMinuteCandlestickChart.totalVolume ?: 0L
                            Response.MinuteCandlestickChart(
                                index = itemMinuteCandlestickChart.index,
                                openPrice = openPrice!!,
                                highestPrice = highestPrice!!,
                                lowestPrice = lowestPrice!!,
                                closePrice = closePrice!!,
                                tradeDate = tmpTradeDate,
                                totalVolume = totalVolume
                            )
                        }
                    }
                }
                .sortedBy { it.index }
                .toList()
        }.flowOn(dispatcherProvider.compute())
    }
}

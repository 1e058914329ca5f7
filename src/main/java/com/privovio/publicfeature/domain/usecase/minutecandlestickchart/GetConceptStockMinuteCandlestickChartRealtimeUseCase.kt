/*
 * Turns a live repository subscription of a concept stock's minute candlesticks into sorted lists
 * of complete bars. The invoke function chooses a source by the request's data type, and today's
 * normal data is the only source so far. The todayNormal function maps each emission from the
 * repository. It keeps only concept-stock entries that have all four prices and a trade time, then
 * orders them by index.
 */
package com.privovio.publicfeature.domain.usecase.minutecandlestickchart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.ConceptStockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.ConceptStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.minutecandlestickcharts.MinuteCandlestickChartRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.conceptstock.minutecandlestickcharts.data.RepoConceptStockMinuteCandlestickChart
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 *取得概念股分鐘k線圖Realtime
 *
 * @property conceptStockMinuteCandlestickChartRepository 概念股分鐘k線圖Repository
 * @property dispatcherProvider DispatcherProvider
 */
class GetConceptStockMinuteCandlestickChartRealtimeUseCase(
    private val conceptStockMinuteCandlestickChartRepository: MinuteCandlestickChartRepository<ConceptStockCandlestickChartTick, ConceptStockCalculation>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val commodityId: String,
        val minuteInterval: Int,
        val dataType: DataType
    ) {

        sealed class DataType {

            sealed class Today {

                /**
                 * Normal extends DataType, but the enclosing Today class does not, so Normal is
                 * the only concrete DataType.
                 */
                object Normal : DataType()
            }
        }
    }

    data class Response(
        val minuteCandlestickCharts: List<MinuteCandlestickChart>
    ) {

        /**
         * The tradeDate field is nullable in this type, but todayNormal only builds bars with a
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
            val intervalAmount: Long
        )
    }

    /**
     * Each value of the returned flow is the full current bar list wrapped in a Response, not an
     * incremental update.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return request.run {
            // This when covers every case because Normal is the only DataType subtype. Adding a
            // new subtype makes the compiler require another branch here.
            when (dataType) {
                is Request.DataType.Today.Normal -> {
                    todayNormal(commodityId, minuteInterval)
                }
            }
        }
            .map { Response(it) }
            .flowOn(dispatcherProvider.compute())
    }

    private fun todayNormal(
        commodityId: String,
        minuteInterval: Int
    ): Flow<List<Response.MinuteCandlestickChart>> {
        // The list in each repository emission is rebuilt from scratch and sorted ascending by
        // index. For example, entries with indices 3, 1 and 2 come out as 1, 2, 3.
        return conceptStockMinuteCandlestickChartRepository.getSubscriptionData(
            commodityId = commodityId,
            minuteInterval = minuteInterval
        )
            .map { response ->
                response
                    .minuteCandlestickCharts
                    .asSequence()
                    .filterIsInstance<RepoConceptStockMinuteCandlestickChart>()
                    .mapNotNull { minuteCandlestickChart ->
                        val openPrice = minuteCandlestickChart.openPrice
                        val highestPrice = minuteCandlestickChart.highestPrice
                        val lowestPrice = minuteCandlestickChart.lowestPrice
                        val closePrice = minuteCandlestickChart.closePrice
                        // A null timeInMillis gives a null tradeDate, and the bar is then dropped
                        // below.
                        val tradeDate = minuteCandlestickChart.timeInMillis?.taiwanTime

                        // A missing price or time drops the bar, but a missing total price or
                        // volume only defaults to zero. So a bar with a null close is omitted,
                        // while a bar with a null volume is kept with intervalAmount 0.
                        if (openPrice == null
                            || highestPrice == null
                            || lowestPrice == null
                            || closePrice == null
                            || tradeDate == null
                        ) {
                            null
                        } else {
                            Response.MinuteCandlestickChart(
                                index = minuteCandlestickChart.index,
                                openPrice = openPrice,
                                highestPrice = highestPrice,
                                lowestPrice = lowestPrice,
                                closePrice = closePrice,
                                tradeDate = tradeDate,
                                totalPrice = minuteCandlestickChart.totalPrice ?: 0.0,
                                intervalAmount = minuteCandlestickChart.intervalTotalVolume ?: 0L
                            )
                        }
                    }
                    .sortedBy { it.index }
                    .toList()
            }
            .flowOn(dispatcherProvider.compute())
    }
}

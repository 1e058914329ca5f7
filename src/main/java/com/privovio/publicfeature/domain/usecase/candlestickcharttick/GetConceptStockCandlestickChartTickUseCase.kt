/*
 * Turns a repository subscription of concept-stock candlestick ticks into a stream of use-case
 * responses for one commodity and minute interval. invoke reads the request, picks a source flow
 * by data type, and wraps each emitted list in a Response. normalCandlestickChartTick copies every
 * repository tick into a Response.CandlestickChartTick, filling a missing commodity id and
 * converting the timestamp to a Calendar. The repository work and this mapping run on the
 * dispatcher provider's compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.ConceptStockCandlestickChartTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.CandlestickChartTickRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetConceptStockCandlestickChartTickUseCase(private val conceptStockCandlestickChartTickRepository: CandlestickChartTickRepository<ConceptStockCandlestickChartTick>,
                                                  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider) {

    /**
     * Each emission from the repository yields exactly one Response holding that emission's full
     * tick list.
     */
    operator fun invoke(request: Request): Flow<Response> {
        val commodityId = request.commodityId
        val minuteInterval = request.minuteInterval
        // The when is exhaustive without an else because Normal is the only DataType subclass, so
        // adding a subclass requires a new branch here.
        val flow = when (request.dataType) {
            is Request.DataType.Today.Normal ->
                normalCandlestickChartTick(commodityId, minuteInterval)
        }
        // flowOn affects only upstream operators, so collection and mapping run on compute while
        // the caller keeps its own context.
        return flow.map {
            Response(it)
        }.flowOn(dispatcherProvider.compute())
    }

    /**
     * Ticks keep the repository's order and count, and an empty list yields an empty response
     * list.
     */
    private fun normalCandlestickChartTick(commodityId: String, minuteInterval: Int): Flow<List<Response.CandlestickChartTick>> {
        return conceptStockCandlestickChartTickRepository.getSubscriptionData(commodityId, minuteInterval)
            .map { res ->
                res.candlestickChartTicks.map {
                    Response.CandlestickChartTick(
                        commodityId = it.commodityId.orEmpty(),
                        minuteInterval = it.minuteInterval,
                        tradeDate = it.timeInMillis?.let { getTaiwanTime(it) },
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

    data class Request(val commodityId: String,
                       val minuteInterval: Int,
                       val dataType: DataType
    ) {
        sealed class DataType {
            /**
             * Today only groups names: it does not extend DataType, unlike Normal.
             */
            sealed class Today {
                data object Normal : DataType()
            }
        }
    }

    data class Response(val candlestickChartTicks: List<CandlestickChartTick>
    ) {
        /**
         * All price and volume fields stay nullable and are copied unchanged from the repository
         * model.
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

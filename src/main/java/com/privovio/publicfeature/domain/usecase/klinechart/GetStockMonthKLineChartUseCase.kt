/*
 * Turns a commodity's price records from the Dtno10520254 repository into one list of chart
 * candlesticks. invoke passes the request's commodity id to getCandlesticksFlow, which fetches
 * once with a fixed count and skips incomplete records. It then emits the kept records once, in
 * reversed order. The map step only wraps that list in a Response, and the whole chain runs on the
 * compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.klinechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520254.Dtno10520254Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520254.data.Dtno10520254
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520254.data.Dtno10520254Request
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import java.util.Calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Number of records asked of the repository per call, passed unchanged as fetchCount.
 */
private const val FETCH_COUNT = 120

class GetStockMonthKLineChartUseCase(
    private val dtno10520254Repository: Dtno10520254Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * flowOn applies upstream, so the fetch, the filtering and the Response mapping all run on the
     * compute dispatcher while the collector keeps its own context.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return getCandlesticksFlow(
            commodityId = request.commodityId
        ).map { candlesticks ->
            Response(
                candlesticks = candlesticks
            )
        }.flowOn(dispatcherProvider.compute())
    }

    private fun getCandlesticksFlow(
        commodityId: String
    ): Flow<List<Response.Candlestick>> = flow {
        // getOrThrow means no fallback list is emitted here; a failed fetch reaches the collector
        // as an exception.
        val dayKlineData: List<Dtno10520254> =
            dtno10520254Repository.getData(
                param = Dtno10520254Request(
                    stockId = commodityId,
                    fetchCount = FETCH_COUNT
                )
            ).getOrThrow()

        val candlesticks = mutableListOf<Response.Candlestick>()
        dayKlineData.forEach {
            val date = getTaiwanTime(it.timeInMillis)
            val candlestick = it.run {
                // A record missing any one of these seven fields yields null and is dropped, so
                // the output can be shorter than the fetched list; past this check the fields are
                // used as non-null.
                if (openPrice == null ||
                    highestPrice == null ||
                    lowestPrice == null ||
                    closingPrice == null ||
                    priceChange == null ||
                    quoteChange == null ||
                    totalVolume == null
                ) {
                    return@run null
                }
                Response.Candlestick(
                    date = date,
                    openingPrice = openPrice.toFloat(),
                    highestPrice = highestPrice.toFloat(),
                    lowestPrice = lowestPrice.toFloat(),
                    closingPrice = closingPrice.toFloat(),
                    priceChange = priceChange,
                    priceChangePercentage = quoteChange,
                    volume = totalVolume
                )
            }
            if (candlestick != null) {
                candlesticks += candlestick
            }
        }

        // Output order is the reverse of the repository's: records [A, B, C] are emitted as [C, B,
        // A]. If every record is dropped, an empty list is emitted.
        emit(candlesticks.reversed())
    }

    data class Request(
        val commodityId: String
    )

    data class Response(
        val candlesticks: List<Candlestick>
    ) {
        /**
         * Prices are narrowed to Float, while change, change percentage and volume keep the
         * record's own values.
         */
        data class Candlestick(
            val date: Calendar,
            val openingPrice: Float,
            val highestPrice: Float,
            val lowestPrice: Float,
            val closingPrice: Float,
            val priceChange: Double,
            val priceChangePercentage: Double,
            val volume: Long
        )
    }
}

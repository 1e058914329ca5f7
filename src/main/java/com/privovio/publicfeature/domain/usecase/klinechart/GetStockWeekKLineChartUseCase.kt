/*
 * Fetches up to 400 weekly candlesticks for one commodity and exposes them as a Flow that emits
 * one list. invoke wraps the list from getCandlesticksFlow in a Response and runs the upstream
 * work on the compute dispatcher through flowOn. A failed repository result is rethrown inside the
 * flow, so collectors receive it as an exception.
 */
package com.privovio.publicfeature.domain.usecase.klinechart

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7290478.Dtno7290478Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7290478.data.Dtno7290478Request
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 一次抓取的 K 線筆數
 */
private const val FETCH_COUNT = 400

/**
 * 取得週 K 線圖用例
 *
 * @param dtno7290478Repository 週線圖資料來源
 * @param dispatcherProvider 協程排程器
 */
class GetStockWeekKLineChartUseCase(
    private val dtno7290478Repository: Dtno7290478Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
        val commodityId: String
    )

    data class Response(
        val candlesticks: List<Candlestick>
    ) {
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


    /**
     * The returned flow is cold, so each collection repeats the repository call, and that call
     * runs on the compute dispatcher.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return getCandlesticksFlow(commodityId = request.commodityId)
            .map { candlesticks ->
                Response(
                    candlesticks = candlesticks
                )
            }
            .flowOn(dispatcherProvider.compute())
    }

    private fun getCandlesticksFlow(commodityId: String) = flow<List<Response.Candlestick>> {
        // Each nullable field falls back to return@mapNotNull null, so a row missing any price,
        // change or volume is dropped rather than given a default; the output can hold fewer than
        // FETCH_COUNT items, or none.
        val candlesticks = dtno7290478Repository.getData(
            param = Dtno7290478Request(
                stockId = commodityId,
                fetchCount = FETCH_COUNT
            )
        ).getOrThrow().mapNotNull { dtno7290478 ->
            Response.Candlestick(
                date = dtno7290478.date,
                openingPrice = dtno7290478.openPrice?.toFloat() ?: return@mapNotNull null,
                highestPrice = dtno7290478.highestPrice?.toFloat() ?: return@mapNotNull null,
                lowestPrice = dtno7290478.lowestPrice?.toFloat() ?: return@mapNotNull null,
                closingPrice = dtno7290478.closingPrice?.toFloat() ?: return@mapNotNull null,
                priceChange = dtno7290478.priceChange ?: return@mapNotNull null,
                priceChangePercentage = dtno7290478.priceQuoteChange ?: return@mapNotNull null,
                volume = dtno7290478.totalVolume?.toLong() ?: return@mapNotNull null
            )
        }
        // Emits the list in the reverse of the repository's order, so the repository's last row
        // becomes the first candlestick.
        emit(candlesticks.reversed())
    }
}

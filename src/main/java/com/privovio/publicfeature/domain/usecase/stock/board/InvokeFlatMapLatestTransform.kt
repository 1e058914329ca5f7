/*
 * Takes a chart id and a commodity batch and splits the batch by category. It asks the use case
 * for one realtime flow for regular stocks and one for emerging stocks. It then combines their
 * latest maps and emits the results to the given collector. Each source runs its start transform,
 * built from that side's commodities, before it is collected.
 */
package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemProperty
import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemRealtimeData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onStart

internal class InvokeFlatMapLatestTransform(
    private val useCase: GetStockBoardRealtimeDataUseCase
) {
    suspend operator fun invoke(
        collector: FlowCollector<GetStockBoardRealtimeDataUseCase.Response>,
        pair: Pair<String, List<StockBoardItemProperty>>
    ) {
        val chartId = pair.first
        val batchCommodities = pair.second
        // Every commodity not marked Emerging goes to the regular stock flow. With the filter
        // below, each item of the batch lands in exactly one of the two lists.
        val stockBatchCommodities = batchCommodities.filter {
            it.category != StockBoardItemProperty.CommodityCategory.Emerging
        }

        // 取得股票盤中報價資料
        val stockRealtimeDataMapFlow =
            useCase.getStockRealtimeDataMapFlow(stockBatchCommodities)

        val emergingStockBatchCommodities = batchCommodities.filter {
            it.category == StockBoardItemProperty.CommodityCategory.Emerging
        }

        // 取得興櫃股盤中報價資料
        val emergingStockRealtimeDataMapFlow =
            useCase.getEmergingStockRealtimeDataMapFlow(emergingStockBatchCommodities)

        // combine waits until both sides, start transforms included, have emitted. After that it
        // calls CombineTransform, built with chartId, with the latest value from each side
        // whenever either side emits.
        val mergedFlow = combine(
            stockRealtimeDataMapFlow.onStart(
                StockStartTransform(
                    stockBatchCommodities
                )
            ),
            emergingStockRealtimeDataMapFlow.onStart(
                EmergingStartTransform(
                    emergingStockBatchCommodities
                )
            ),
            CombineTransform(chartId)
        )
        // Suspends until the merged flow completes, and an error from either source propagates out
        // of this call.
        collector.emitAll(mergedFlow)
    }
}

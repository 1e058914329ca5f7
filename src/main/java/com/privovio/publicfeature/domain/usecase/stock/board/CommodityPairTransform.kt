/*
 * Pairs a chart id with its commodity batch unchanged, giving the single pair value that
 * InvokeFlatMapLatestTransform takes.
 */
package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemProperty

internal class CommodityPairTransform {
    suspend operator fun invoke(
        chartId: String,
        batchCommodities: List<StockBoardItemProperty>
    ): Pair<String, List<StockBoardItemProperty>> {
        return chartId to batchCommodities
    }
}

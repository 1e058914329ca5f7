/*
 * Merges the listed and emerging maps into one response, setting each item's chart image url from
 * its stock id.
 */
package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemRealtimeData

/**
 * 合併上市、上櫃與興櫃的資料，並補上股票圖片網址。
 *
 * @param stockListResult 一般上市櫃資料。
 * @param emergingStockListResult 興櫃資料。
 */
internal fun combineRealtimeResponse(
    stockListResult: Map<String, StockBoardItemRealtimeData>,
    emergingStockListResult: Map<String, StockBoardItemRealtimeData>,
    stockIdBaseUrl: String
): GetStockBoardRealtimeDataUseCase.Response {
    // Map plus keeps the emerging entry when both maps share an id.
    val combined = (stockListResult + emergingStockListResult)
    val response = combined.mapValues { entry ->
        val imageUrl = "$stockIdBaseUrl${entry.key}.png"
        entry.value.copy(
            stockRealtimeChartImageUrl = imageUrl
        )
    }
    return GetStockBoardRealtimeDataUseCase.Response(response)
}

/*
 * Builds a response around an empty item map and emits it once, so each call yields exactly one
 * value whichever throwable is passed.
 */
package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemRealtimeData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 發生錯誤時回傳空的 [GetStockBoardRealtimeDataUseCase.Response]。
 *
 * @param e 發生的例外。
 */
internal suspend fun FlowCollector<GetStockBoardRealtimeDataUseCase.Response>.emitEmptyResponse(e: Throwable) {
    val list = mapOf<String, StockBoardItemRealtimeData>()
    emit(GetStockBoardRealtimeDataUseCase.Response(list))
}

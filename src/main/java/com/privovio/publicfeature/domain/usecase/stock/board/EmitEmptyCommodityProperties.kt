/*
 * Matches the action shape of Flow.catch, so an upstream failure completes this flow without
 * throwing.
 */
package com.privovio.publicfeature.domain.usecase.stock.board

import com.privovio.publicfeature.domain.usecase.stock.board.data.StockBoardItemProperty
import kotlinx.coroutines.flow.FlowCollector

/**
 * 發生錯誤時的降級處理：發射空列表。
 *
 * @param e 捕獲的例外（目前未使用）
 */
internal suspend fun FlowCollector<List<StockBoardItemProperty>>.emitEmptyCommodityProperties(
    e: Throwable,
) {
    // Collectors receive exactly one empty list.
    emit(emptyList())
}

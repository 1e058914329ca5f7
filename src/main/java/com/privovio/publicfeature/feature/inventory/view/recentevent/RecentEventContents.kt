/*
 * Emits exactly one list of recent-event contents for the held stocks. An empty holdings map gives
 * an empty list. Otherwise the view model looks up recent events for the held stock ids and maps
 * the result, together with the holdings, into items.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem

import kotlinx.coroutines.flow.FlowCollector

/**
 * [InventoryRecentEventItem.Content] 最新動態 serial flow
 */
internal suspend fun FlowCollector<List<InventoryRecentEventItem.Content>>.emitRecentEventContents(
    shareHoldings: Map<String, Long>,
    model: InventoryRecentEventViewModel
) {
    if (shareHoldings.isEmpty()) {
        // Returning early here means an empty holdings map never reaches the use case.
        emit(emptyList())
    } else {
        /** 庫存個股有內容單元就顯示，取得個股近期公告，看目前庫存個股是否有公告 */
        val response = model.getInventoryRecentEventUseCase(
            stockIds = shareHoldings.keys.toList()
        ).getOrThrow()
        emit(
            model.toRecentEventItemContents(
                recentEventResponse = response,
                shareHoldings = shareHoldings
            )
        )
    }
}

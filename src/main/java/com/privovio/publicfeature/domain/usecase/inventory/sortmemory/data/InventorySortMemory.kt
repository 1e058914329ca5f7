package com.privovio.publicfeature.domain.usecase.inventory.sortmemory.data

import com.privovio.publicfeature.domain.model.sort.SortDirection

/**
 * 庫存分析記憶的排序狀態
 * @param headerType header類型
 * @param direction 排序方式
 */
data class InventorySortMemory(
    val headerType: InventoryHeaderType,
    val direction: SortDirection
)

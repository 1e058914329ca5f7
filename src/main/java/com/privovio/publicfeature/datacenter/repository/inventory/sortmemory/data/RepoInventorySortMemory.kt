package com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data

import com.privovio.publicfeature.datacenter.model.sort.data.RepoSortDirection

/**
 * 上次庫存頁面使用者選擇的排序(易讀的語言處理)
 *
 * @param headerType 庫存頁面表頭的種類
 * @param direction 排序方向
 */
data class RepoInventorySortMemory(
    val headerType: RepoInventoryHeaderType,
    val direction: RepoSortDirection
)

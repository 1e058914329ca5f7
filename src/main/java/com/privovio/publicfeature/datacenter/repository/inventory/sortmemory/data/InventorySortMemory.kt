package com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data

/**
 * 上次庫存頁面使用者選擇的排序
 *
 * @param headerKey 庫存頁面表頭的key 值
 * @param directionKey 方向 的key值
 */
data class InventorySortMemory(
    val headerKey: String,
    val directionKey: String,
)

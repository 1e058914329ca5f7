package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data

/**
 * 更新庫存資料
 *
 * @property brokerId 券商別
 * @property subBrokerId 子券商別 ex:富邦 → 太陽城分公司
 * @property stockInventories 股票庫存相關內容
 */
data class RepoUpdateStockInventoryRequest(
    val brokerId: String,
    val subBrokerId: String,
    val stockInventories: List<RepoUpdateStockInventoryData>
)

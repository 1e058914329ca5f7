package com.privovio.publicfeature.datacenter.repository.inventory.data

/**
 * 個股庫存
 *
 * @property stockId 個股代碼
 * @property holdings 持股列表
 */
data class RepoStockInventory(
    val stockId: String,
    val holdings: List<RepoInventoryHolding>
)

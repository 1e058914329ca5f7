package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data

/**
 * 更新的庫存資料
 *
 * @property stockId 股票代碼
 * @property stockInfos 股票資訊
 */
data class RepoUpdateStockInventoryData(
    val stockId: String,
    val stockInfos: List<RepoUpdateStockInventoryInfo>
)

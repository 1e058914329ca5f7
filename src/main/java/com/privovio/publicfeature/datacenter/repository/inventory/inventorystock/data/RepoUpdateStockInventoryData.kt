package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data

import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.StockData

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

/**
 * 將 [RepoUpdateStockInventoryData] 轉換成 [StockData]
 */
fun RepoUpdateStockInventoryData.toStockData(): StockData {
    // Infos whose trade type has no backend value are dropped, so stockInfos may end up shorter or
    // empty.
    return StockData(
        stockId = stockId,
        // 將 [RepoUpdateStockInventoryInfo] 轉換成 [StockInfo], 無法轉換的略過
        stockInfos = stockInfos.mapNotNull { it.toStockInfo() }
    )
}

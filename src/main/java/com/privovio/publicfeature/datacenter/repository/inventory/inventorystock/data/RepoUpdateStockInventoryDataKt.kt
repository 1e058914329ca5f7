@file:JvmName("RepoUpdateStockInventoryDataKt")

package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data

import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.StockData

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

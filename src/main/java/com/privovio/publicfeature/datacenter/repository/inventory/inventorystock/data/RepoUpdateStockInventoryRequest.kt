package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data

import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.BrokerData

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

/**
 * 將 [RepoUpdateStockInventoryRequest] 轉換成 [BrokerData]
 */
fun RepoUpdateStockInventoryRequest.toBrokerData(): BrokerData {
    // One StockData per inventory, in order; an inventory is still sent even if all its infos were
    // dropped.
    return BrokerData(
        brokerId = brokerId,
        subBrokerId = subBrokerId,
        // 將資訊內容轉換成 [StockData]
        inStockData = stockInventories.map { it.toStockData() }
    )
}

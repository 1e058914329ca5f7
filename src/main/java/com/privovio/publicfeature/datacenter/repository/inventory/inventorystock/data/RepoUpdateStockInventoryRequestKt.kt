@file:JvmName("RepoUpdateStockInventoryRequestKt")

package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data

import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.BrokerData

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

@file:JvmName("RepoUpdateStockInventoryInfoKt")

package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data

import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.StockInfo
import com.privovio.publicfeature.datacenter.repository.inventory.data.toBackendTradeType

/**
 * 將 [RepoUpdateStockInventoryInfo] 轉換成 [StockInfo]
 */
fun RepoUpdateStockInventoryInfo.toStockInfo() =
    // 將 [RepoTradeType] 要解開成 [TradeType], 無法對應時回傳 null
    tradeType.toBackendTradeType()?.let {
        // Built only when the trade type maps; otherwise this returns null. Every other field is
        // copied unchanged, with no checks on amounts or dates.
        StockInfo(
            tradeType = it,
            amount = amount,
            tradeTotalCost = tradeTotalCost,
            cashDividend = cashDividend,
            stockDividend = stockDividend,
            firstBuyDate = firstBuyDate,
            sellTradeDate = sellTradeDate,
            sellTradeTotalCost = sellTradeTotalCost,
            sellAmount = sellAmount
        )
    }

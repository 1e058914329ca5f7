package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data

import com.privovio.backend2.brokerdatatransmission.service.api.brokerstockdata.put.StockInfo
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTradeType
import com.privovio.publicfeature.datacenter.repository.inventory.data.toBackendTradeType

/**
 * 股票相關資訊
 *
 * @property tradeType 交易種類
 * @property amount 股票持有數
 * @property tradeTotalCost 買入股票總金額
 * @property cashDividend 現金股利
 * @property stockDividend 股票股利
 * @property firstBuyDate 第一次購買日期
 * @property sellTradeDate 出售日期
 * @property sellTradeTotalCost 賣出總金額
 * @property sellAmount 賣出股票數
 */
data class RepoUpdateStockInventoryInfo(
    val tradeType: RepoTradeType,
    val amount: Int,
    val tradeTotalCost: Double,
    val cashDividend: Double,
    val stockDividend: Double,
    val firstBuyDate: Long,
    val sellTradeDate: Long,
    val sellTradeTotalCost: Double,
    val sellAmount: Int
)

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

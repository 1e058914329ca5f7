package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTradeType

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

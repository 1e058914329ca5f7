package com.privovio.publicfeature.stockcalaulation.repository

import com.privovio.publicfeature.instanttick.TransactionType

/**
 * 即時成交 of stock [commKey]: a number not known is 0.
 *
 * @property dealAmount 單量
 * @property totalVolume 總量
 * @property priceChangedPercentage 漲跌幅百分比
 * @property dealTimeInMillis 成交時間
 * @property transactionType 內外盤
 */
data class RepositoryStockCalculation(
    val commKey: String,
    val closePrice: Double,
    val dealAmount: Long,
    val totalVolume: Long,
    val priceChangedPercentage: Double,
    val priceChanged: Double,
    val dealTimeInMillis: Long,
    val transactionType: TransactionType
)

package com.privovio.publicfeature.preopen.virtualstockcalculation.repository

import com.privovio.publicfeature.instanttick.TransactionType

/**
 * 試算股資料
 */
data class RepositoryVirtualStockCalculation(
    /**
     * 商品ID
     */
    val commKey: String,
    /**
     * 價格
     */
    val closePrice: Double,
    /**
     * 成交量
     */
    val dealAmount: Long,
    /**
     * 總量
     */
    val totalVolume: Long,
    /**
     * 漲跌百分比
     */
    val priceChangedPercentage: Double,
    /**
     * 漲跌價格
     */
    val priceChanged: Double,
    /**
     * 成交時間毫秒
     */
    val dealTimeInMillis: Long,
    /**
     * 交易方式(買進or賣出)
     */
    val transactionType: TransactionType,
    /**
     * 總金額
     */
    val transactionPrice: Double
)

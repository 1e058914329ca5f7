/*
 * Holds one inventory row as an immutable value. Monetary figures are nullable BigDecimal, so a
 * missing figure stays distinct from zero. Volume counts are non-null Long.
 */
package com.privovio.publicfeature.order.feature.inventory.data

import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.TransactionType
import java.math.BigDecimal

/**
 * As a data class, equals, hashCode and copy cover every constructor field, order included, so two
 * rows differing only in order are unequal.
 */
data class InventoryItem(
    /**
     * item的排序
     */
    val order: Int,
    /**
     * 標的物
     */
    val commodity: Commodity,
    /**
     * 交易類型
     */
    val transactionType: TransactionType,
    /**
     * 市場類型
     */
    val marketType: MarketType,
    /**
     * 昨日庫存
     */
    val yesterdayVolume: Long,
    /**
     * 今日庫存
     */
    val volume: Long,
    /**
     * 損益
     */
    val profit: BigDecimal?,
    /**
     * 平均成本
     */
    val averagePrice: BigDecimal?,
    /**
     * 參考市價
     */
    val marketPrice: BigDecimal?,
    /**
     * 市値
     */
    val marketValue: BigDecimal?,
    /**
     * 報酬率
     */
    val profitRate: BigDecimal?,
    /**
     * 餘額
     */
    val balance: BigDecimal?,
    /**
     * 成本
     */
    val cost: BigDecimal?,
    /**
     * 今日買進
     */
    val boughtToady: Long,

    /**
     * 今日賣出
     */
    val soldToady: Long,

    /**
     * 掛買
     */
    val bidding: Long,

    /**
     * 掛賣
     */
    val asking: Long,

    /**
     * 是否可下單
     */
    val canOrder: Boolean,

    /**
     * 可用數量
     */
    val availableVolume: Long
)

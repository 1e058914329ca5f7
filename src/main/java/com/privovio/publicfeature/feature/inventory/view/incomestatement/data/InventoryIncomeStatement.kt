package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType

/**
 * 損益試算的內容
 */
data class InventoryIncomeStatement(
    val appCommodity: AppCommodity,
    val tradeType: InventoryHoldingType,
    val share: Long,
    val price: Double?,
    val priceChangeRate: Double?,
    val limitUp: Double?,
    val limitDown: Double?,
    val todayIncome: Long,
    val totalIncome: Long?,
    val totalIncomeRate: Double?,
    val averageShareCost: Double,
    val totalCost: Long,
    val marketValue: Long,
    val proportion: Double,
    val gainRecent5: Double?,
    val gainRecent20: Double?,
    val gainYearToDate: Double?,
    val cashDividend: Long,
    val shareDividend: Long,
)

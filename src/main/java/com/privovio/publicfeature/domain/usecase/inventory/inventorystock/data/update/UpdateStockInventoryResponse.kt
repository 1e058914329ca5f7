/*
 * Models one trade record that comes back from a stock inventory update, with its deal number,
 * trade and buy dates and costs, liquidation and closed flags, and broker details.
 */
package com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update

import com.privovio.publicfeature.domain.usecase.inventory.data.TradeType
import com.privovio.publicfeature.domain.usecase.inventory.data.TransactionType
import java.util.Calendar

/**
 * Amount is a Long and dates are Calendar values here, while the update input types use Int
 * amounts and Long dates.
 */
data class UpdateStockInventoryResponse(
    val dealNo: Int,
    val stockId: String,
    val tradeDate: Calendar,
    val transactionType: TransactionType,
    val tradeType: TradeType,
    val amount: Long,
    val tradeTotalCost: Double,
    val buyTradeDate: Calendar,
    val buyTradeTotalCost: Double,
    val isLiquidate: Boolean,
    val brokerId: String,
    val brokerShortName: String,
    val isClosed: Boolean
)

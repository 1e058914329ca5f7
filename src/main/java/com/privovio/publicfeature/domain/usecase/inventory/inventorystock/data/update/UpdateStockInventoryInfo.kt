/*
 * Holds one inventory update for a stock: its trade type, share amount, total cost, cash and stock
 * dividends, first buy date, and the sell trade's date, total cost and amount.
 */
package com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update

import com.privovio.publicfeature.domain.usecase.inventory.data.TradeType

data class UpdateStockInventoryInfo(
    val tradeType: TradeType,
    val amount: Int,
    val tradeTotalCost: Double,
    val cashDividend: Double,
    val stockDividend: Double,
    val firstBuyDate: Long,
    val sellTradeDate: Long,
    val sellTradeTotalCost: Double,
    val sellAmount: Int
)

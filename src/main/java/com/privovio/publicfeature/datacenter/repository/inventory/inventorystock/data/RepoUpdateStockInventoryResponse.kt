/*
 * Carries one stock trade record between repository layers: deal number, stock, trade time and
 * types, share amount and total cost, plus the matching buy-side time and cost, broker identity
 * and two status flags.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.inventorystock.data

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTradeType
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTransactionType

/**
 * As a data class, equals, hashCode and copy cover all thirteen fields, so two records match only
 * when every field, both flags included, is equal.
 */
data class RepoUpdateStockInventoryResponse(
    val dealNo: Int,
    val stockId: String,
    val tradeDateInMillis: Long,
    val transactionType: RepoTransactionType,
    val tradeType: RepoTradeType,
    val amount: Long,
    val tradeTotalCost: Double,
    val buyTradeDateInMillis: Long,
    val buyTradeTotalCost: Double,
    val isLiquidate: Boolean,
    val brokerId: String,
    val brokerShortName: String,
    val isClosed: Boolean
)

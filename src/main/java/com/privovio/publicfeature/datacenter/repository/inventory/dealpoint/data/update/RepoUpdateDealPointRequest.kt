/*
 * Holds the values for updating one deal point: the trade's country, number, date, stock, trade
 * and transaction type, amount, total cost and broker, plus liquidation and closed flags.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.update

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoCountry
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTradeType
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTransactionType

/**
 * Only the buy-side trade date and total cost may be null; every other field must be supplied.
 */
data class RepoUpdateDealPointRequest(
    val country: RepoCountry,
    val dealNo: Long,
    val tradeDateInMillis: Long,
    val stockId: String,
    val tradeType: RepoTradeType,
    val transactionType: RepoTransactionType,
    val amount: Long,
    val tradeTotalCost: Double,
    val buyTradeDateInMillis: Long?,
    val buyTradeTotalCost: Double?,
    val isLiquidate: Boolean,
    val brokerId: String,
    val brokerShortName: String,
    val isClosed: Boolean
)

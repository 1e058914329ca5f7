/*
 * Carries every input for adding one deal point in a given country as an immutable value: the
 * trade's date, stock, trade and transaction types, amount and total cost, plus a buy date, buy
 * total cost and a liquidate flag.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.add

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoCountry
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTradeType
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTransactionType

/**
 * As a data class it gets value equality and copy(), so a caller can derive a variant by changing
 * one field; no field is nullable or defaulted.
 */
data class RepoAddDealPointRequest(
    val country: RepoCountry,
    val brokerId: String,
    val subBrokerId: String,
    val tradeDateInMillis: Long,
    val stockId: String,
    val tradeType: RepoTradeType,
    val transactionType: RepoTransactionType,
    val amount: Long,
    val tradeTotalCost: Double,
    val buyTradeDateInMillis: Long,
    val buyTradeTotalCost: Double,
    val isLiquidate: Boolean
)

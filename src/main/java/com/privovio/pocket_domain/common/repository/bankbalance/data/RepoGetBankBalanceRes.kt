/*
 * Balance reply for one bank account. Every amount, date and the exchange rate is kept as a
 * String, so callers must parse numbers themselves. Field suffixes separate Tw, Sb, USD and TWD
 * figures.
 */
package com.privovio.pocket_domain.common.repository.bankbalance.data

data class RepoGetBankBalanceRes(
    val code: String,
    val name: String,
    val account: String,
    val balance: String,
    val availableBalanceTw: String,
    val transitAmountInT1Tw: String,
    val deliveryDateInT1Tw: String,
    val lackAmountTw: String,
    val blockAmountTw: String,
    val blockAmountSb: String,
    val transitUsd: String,
    val transitTwd: String,
    val buyingPowerUsd: String,
    val buyingPowerTwd: String,
    val blockAmountSbUsd: String,
    val blockAmountSbTwd: String,
    val exchangeRate: String
)

/*
 * Holds one row keyed by a date string; all eight numeric fields are nullable, so a missing figure
 * stays null rather than zero.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859.data

data class Dtno50702859(
    val yyyyMMddDate: String,
    val financingDiff: Long?,
    val shortSaleDiff: Long?,
    val financingBalance: Long?,
    val shortSaleBalance: Long?,
    val dayTradingVolume: Long?,
    val dayTradingRatio: Double?,
    val creditDayTrade: Long?,
    val creditDayTradeRatio: Double?
)

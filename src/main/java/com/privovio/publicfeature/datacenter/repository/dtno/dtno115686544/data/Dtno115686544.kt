/*
 * One ETF holding row: a required ETF id, plus a nullable date, name, strategy, share count,
 * market value and percentage.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno115686544.data

import java.util.Calendar

data class Dtno115686544(
    val date: Calendar?,
    val etfId: String,
    val etfName: String?,
    val investmentStrategy: String?,
    val etfHoldingShares: Long?,
    val etfHoldingMarketValue: Double?,
    val etfMarketValuePercentOfStock: Double?
)

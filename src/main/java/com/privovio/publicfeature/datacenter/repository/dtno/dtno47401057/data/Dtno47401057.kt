/*
 * Holds one dated row of financing, short-sale and day-trading figures, where any count or ratio
 * may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057.data

import java.util.Calendar

data class Dtno47401057(
    val date: Calendar,
    val financingDiff: Long?,
    val shortSaleDiff: Long?,
    val financingBalance: Long?,
    val shortSaleBalance: Long?,
    val dayTradingVolume: Long?,
    val dayTradingRatio: Double?,
    val creditDayTrade: Long?,
    val creditDayTradeRatio: Double?
)

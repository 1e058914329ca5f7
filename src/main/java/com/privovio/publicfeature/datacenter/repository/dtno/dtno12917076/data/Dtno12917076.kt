/*
 * One stock's summary: yield rate and revenue growth, either possibly null, plus whether it
 * reached the month line.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno12917076.data

data class Dtno12917076(
    val stockId: String,
    val stockName: String,
    val yieldRate: Double?,
    val revenueGrowthRate: Double?,
    val isReachMonthLine: Boolean
)

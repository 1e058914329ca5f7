/*
 * Holds one dated record of matching interval in minutes, a day-trading flag, single and multiple
 * order limits, and a percentage.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24310724.data

data class Dtno24310724(
    val date: String?,
    val matchingIntervalTimeInMinutes: Int?,
    val dayTradingFlag: RepoDayTradingFlag,
    val singleOrderLimit: Int?,
    val multipleOrderLimit: Int?,
    val advancesReceivedPercentage: Double?
)

/*
 * Holds one dated record of eps, accumulated eps, nonoperating figures and closing price, where
 * only the date is non-null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26220768.data

import java.util.Calendar

data class Dtno26220768(
    val date: Calendar,
    val eps: Double?,
    val accumulatedEps: Double?,
    val nonoperatingProfitRatio: Double?,
    val nonoperatingIncome: Long?,
    val netProfitBeforeTax: Long?,
    val closedPrice: Double?
)

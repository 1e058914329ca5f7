/*
 * Holds one dated set of financial figures as an immutable value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno12917389.data

import java.util.Calendar

/**
 * Every field except date is nullable, so a missing figure stays null instead of becoming zero.
 */
data class Dtno12917389(
    val date: Calendar,
    val cashFlow: Long?,
    val falseProfitLoss: Long?,
    val revenueFlooding: Double?,
    val eps: Double?,
    val industryProportion: Double?,
    val financialLevel: Int?,
    val makeEndsMeet:Long?
)

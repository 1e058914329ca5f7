/*
 * One monthly revenue row: year-month, revenue label and growth rate.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno63670426.data

data class Dtno63670426(
    val yearMonth: String,
    val revenueLabel: String,
    val growthRate: Double
)

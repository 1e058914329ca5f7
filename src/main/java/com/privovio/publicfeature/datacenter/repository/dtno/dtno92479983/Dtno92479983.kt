/*
 * One result row: a date and a buyback period start and end, all nullable.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92479983

data class Dtno92479983(
    val date: String?,
    val buybackPeriodStart: String?,
    val buybackPeriodEnd: String?,
)

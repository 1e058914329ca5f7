/*
 * Holds one row of per-month fields, each kept as a nullable raw string with no parsing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92450810

data class Dtno92450810(
    val month: String?,
    val postDate: String?,
    val monthlyRevenueHistoryHigh: String?,
    val legalPersonMeetingDate1: String?,
    val legalPersonMeetingDate2: String?,
    val others: String?
)

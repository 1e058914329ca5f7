/*
 * Holds one stock's record as nullable strings with no parsing or validation, so any field may be
 * absent, and revenue figures and dates keep whatever text format they arrived in.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20168946.data

/**
 * Data class equality and copy cover all eighteen fields, so two records match only when every
 * string matches.
 */
data class Dtno20168946(
    val stockId: String?,
    val stockName: String?,
    val monthlyRevenue1: String?,
    val monthlyRevenue2: String?,
    val monthlyRevenue3: String?,
    val monthlyRevenueHistoryHigh1: String?,
    val monthlyRevenueHistoryHigh2: String?,
    val monthlyRevenueHistoryHigh3: String?,
    val alertStartDate: String?,
    val alertEndDate: String?,
    val shareDividendDate: String?,
    val cashDividendDate: String?,
    val treasuryStockStartDate: String?,
    val treasuryStockEndDate: String?,
    val legalPersonMeetingDate1: String?,
    val legalPersonMeetingDate2: String?,
    val legalPersonMeetingDate3: String?,
    val transferDate: String?
)

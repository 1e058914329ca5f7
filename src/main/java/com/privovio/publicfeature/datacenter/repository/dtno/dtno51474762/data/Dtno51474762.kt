/*
 * Holds one stock's identifier and name together with a set of dated events, such as earnings
 * conferences, revenue announcements, shareholder meetings, report dates and dividend and rights
 * dates, each as an optional Calendar.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno51474762.data

import java.util.Calendar

/**
 * Only stockId is non-null, so callers must handle any absent date. Generated equals and hashCode
 * compare all 25 properties, including each Calendar's current state.
 */
data class Dtno51474762(
    val stockId: String,
    val stockName: String?,
    val earningConferenceTimeStart: Calendar?,
    val earningConferenceTimeStart2: Calendar?,
    val monthlyRevenueAnnounceDate: Calendar?,
    val monthlyRevenueAnnounceDateTwoMonth: Calendar?,
    val treasuryStockDate: Calendar?,
    val capitalIncreaseNewSharesDate: Calendar?,
    val disposalTimeStart: Calendar?,
    val disposalTimeEnd: Calendar?,
    val shareholderMeetingDate: Calendar?,
    val annualReportDate: Calendar?,
    val quarterlyReportDate: Calendar?,
    val declareTransferDate: Calendar?,
    val declareTransferDateTwoTimes: Calendar?,
    val exDividendDate: Calendar?,
    val exRightsDate: Calendar?,
    val payDate: Calendar?,
    val takeOverDate: Calendar?,
    val exRightsDividendDate: Calendar?,
    val exDividendDateTwoSeason: Calendar?,
    val exRightsDateTwoSeason: Calendar?,
    val payDateTwoSeason: Calendar?,
    val takeOverDateTwoSeason: Calendar?,
    val exRightsDividendDateTwoSeason: Calendar?
)

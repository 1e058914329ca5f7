/*
 * Holds one stock's corporate-action record as a single immutable value: capital increase,
 * treasury-stock repurchase and disposal, shareholders' meeting, annual-report EPS and two
 * share-transfer slots numbered 1 and 2.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50408611.data

import java.util.Calendar

/**
 * Only stockId is required; every other field is nullable, so a missing value stays null rather
 * than taking a default. The generated equals, hashCode and copy use all 31 properties. The
 * Calendar dates are mutable objects.
 */
data class Dtno50408611(
    val stockId: String,
    val stockName: String?,
    val capitalIncreaseDate: Calendar?,
    val capitalIncreaseNewShares: Double?,
    val capitalIncreaseSource: String?,
    val capitalIncreaseCategory: String?,
    val treasuryStockDate: Calendar?,
    val treasuryStockRepurchaseStartDate: Calendar?,
    val treasuryStockRepurchaseEndDate: Calendar?,
    val treasuryStockRepurchaseCategory: String?,
    val treasuryStockRepurchasePurpose: String?,
    val treasuryStockRepurchaseLowestPrice: Double?,
    val disposalStartDate: Calendar?,
    val disposalEndDate: Calendar?,
    val disposalMeasure: String?,
    val shareholdersMeetingDate: Calendar?,
    val extraordinaryGeneralMeeting: String?,
    val annualReportDate: Calendar?,
    val annualReportEps: Double?,
    val shareTransferDate1: Calendar?,
    val shareTransferSheetsOwned1: Double?,
    val shareTransferSheetsReserved1: Double?,
    val shareTransferSheets1: Double?,
    val shareTransferIdentity1: String?,
    val shareTransferMethod1: String?,
    val shareTransferDate2: Calendar?,
    val shareTransferSheetsOwned2: Double?,
    val shareTransferSheetsReserved2: Double?,
    val shareTransferSheets2: Double?,
    val shareTransferIdentity2: String?,
    val shareTransferMethod2: String?
)

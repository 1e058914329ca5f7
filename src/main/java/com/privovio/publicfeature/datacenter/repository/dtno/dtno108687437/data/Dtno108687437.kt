/*
 * Holds one immutable record of nullable text, number and Calendar fields, with equality, hashing,
 * copy and destructuring generated by the data class.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno108687437.data

import java.util.Calendar

/**
 * Every property is nullable, so readers must handle null on each field; fundListingDate is a
 * mutable Calendar shared by reference, including through copy, so changing it elsewhere changes
 * this record and its equality.
 */
data class Dtno108687437(
    val stockId: String?,
    val stockName: String?,
    val featuredTag: String?,
    val annualizedReturnPercentageSinceInception: Double?,
    val dividendYieldPercentage: Double?,
    val dividendFrequency: String?,
    val threeMonthReturnPercentage: Double?,
    val oneYearReturnPercentage: Double?,
    val totalReturnPercentageSinceInception: Double?,
    val yearsSinceInception: Double?,
    val fundListingDate: Calendar?,
    val assetScaleBillion: Double?,
    val internalExpensePercentage: Double?,
    val latestManagementFeePercentage: Double?,
    val latestCustodyFeePercentage: Double?,
    val investmentRegion: String?,
    val investmentStrategy: String?,
    val fundId: String?,
    val stockId1: String?,
    val englishCode: String?
)

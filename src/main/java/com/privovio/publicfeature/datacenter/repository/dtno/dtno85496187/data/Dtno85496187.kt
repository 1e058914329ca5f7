/*
 * Holds one dividend record as plain data: only the announcement date is required, and each other
 * date, price, ratio or day count may be null when absent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85496187.data

import java.util.Calendar

/**
 * Generated equals and hashCode compare all thirteen fields, including the mutable Calendar
 * objects.
 */
data class Dtno85496187(
    val announcementDate: Calendar,
    val exDividendDate: Calendar?,
    val referencePrice: Double?,
    val cashDividend: Double?,
    val fillDividendDays: Int?,
    val fillDividendDaysIn5YearsAverage: Int?,
    val fillDividendOddsRatioIn5Years: Double?,
    val dividendIncomeRatio: Double?,
    val interestIncomeRatio: Double?,
    val incomeEqualizationRatio: Double?,
    val realizedCapitalGainsRatio: Double?,
    val otherIncomeRatio: Double?,
    val deliverDate: Calendar?
)

/*
 * Carries one ETF's issuer, stock, type code, listing date and return rates over periods from one
 * week to since inception.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno150258983.data

import java.util.Calendar

/**
 * Dates and return rates are nullable, so a missing value stays null rather than becoming zero.
 */
data class Dtno150258983(
    val dataDate: Calendar?,
    val issuerId: String,
    val issuerName: String,
    val stockId: String,
    val stockName: String,
    val etfTypeCode: String,
    val listingDate: Calendar?,
    val oneWeekReturnRate: Double?,
    val oneMonthReturnRate: Double?,
    val threeMonthReturnRate: Double?,
    val yearToDateReturnRate: Double?,
    val oneYearReturnRate: Double?,
    val sinceInceptionReturnRate: Double?
)

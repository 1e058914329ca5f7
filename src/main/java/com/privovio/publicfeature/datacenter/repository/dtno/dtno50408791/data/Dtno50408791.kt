/*
 * Holds one stock record: its id and name, a quarterly report date and EPS, and three parallel
 * groups of dividend and ex-rights fields (unsuffixed, TwoSeason, ThreeSeason) plus par value. As
 * a data class it compares by value and supports copy().
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50408791.data

import java.util.Calendar

/**
 * The first four parameters have no default, though only stockId is non-null; every later field
 * defaults to null, so callers can pass them by name. Apart from quarterlyReportDate, the dates
 * and amounts are plain strings, and nothing here checks their format.
 */
data class Dtno50408791(
    val stockId:String,
    val stockName:String?,
    val quarterlyReportDate:Calendar?,
    val quarterlyReportEps:Double?,
    val exRightsDividendDate: String? = null,
    val exDividendDate: String? = null,
    val exRightsDate: String? = null,
    val payDate: String? = null,
    val takeOverDate: String? = null,
    val cashDividend: String? = null,
    val stockDividend: String? = null,
    val exRightsDividendDateTwoSeason: String? = null,
    val exDividendDateTwoSeason: String? = null,
    val exRightsDateTwoSeason: String? = null,
    val payDateTwoSeason: String? = null,
    val takeOverDateTwoSeason: String? = null,
    val cashDividendTwoSeason: String? = null,
    val stockDividendTwoSeason: String? = null,
    val exRightsDividendDateThreeSeason: String? = null,
    val exDividendDateThreeSeason: String? = null,
    val exRightsDateThreeSeason: String? = null,
    val payDateThreeSeason: String? = null,
    val takeOverDateThreeSeason: String? = null,
    val cashDividendThreeSeason: String? = null,
    val stockDividendThreeSeason: String? = null,
    val parValue:String? = null
)

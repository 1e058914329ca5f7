/*
 * Holds one record of per-stock figures, and every value is kept as a nullable string rather than
 * as a number.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5781903.data

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property, so two
 * records are equal only when all values match, nulls included. Any arithmetic or numeric
 * comparison needs parsing first, and callers must handle null or non-numeric text.
 */
data class Dtno5781903(
    val stockId: String?,
    val stockName: String?,
    val closingPrice: String?,
    val quoteChange: String?,
    val totalVolume: String?,
    val monthlyAverageVolume: String?,
    val boughtOverEquityRatio: String?,
    val boughtOverEquityRatio20Days: String?,
    val boughtOverEquityRatio120Days: String?,
    val boughtOver1Days: String?,
    val boughtOver20Days: String?,
    val boughtOver120Days: String?,
    val chipConcentration: String?,
    val sixty: String?,
    val closing1: String?,
    val closing5: String?,
    val closing10: String?,
    val closing20: String?,
    val closing40: String?,
    val closing60: String?,
    val closing120: String?,
    val closing240: String?,
    val biasRatio5: String?,
    val biasRatio10: String?,
    val biasRatio20: String?,
    val biasRatio40: String?,
    val biasRatio60: String?,
    val biasRatio120: String?,
    val biasRatio240: String?,
    val explosiveVolume: String?,
    val totalBoughtOver20Days: String?,
    val totalSoldOver20Days: String?,
    val totalBoughtOver120Days: String?,
    val totalSoldOver120Days: String?,
    val totalBoughtOver1Days: String?,
    val totalSoldOver1Days: String?,
    val capitalStock: String?
)

/*
 * Holds one dated record of return and yield figures plus boolean flags; the numeric fields are
 * nullable, so callers must handle missing values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno75312438.data

data class Dtno75312438(
    val date: String,
    val returnRate: Double?,
    val threeYearYield: Double?,
    val isDividend: String,
    val listingDate: String,
    val totalReturnRate: Double?,
    val yearEstablished: Double?,
    val is1Year: Boolean,
    val isDividend2: Boolean,
    val is1To3Years: Boolean,
    val isReturnMoreThanDividend: Boolean,
)

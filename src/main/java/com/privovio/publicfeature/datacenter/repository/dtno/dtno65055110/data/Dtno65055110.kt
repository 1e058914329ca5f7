/*
 * Immutable record of one dividend entry for a stock, with every field except stockId nullable.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65055110.data

data class Dtno65055110(
    val yyyyDividend: String?,
    val stockId: String,
    val dividendTimes: Int?,
    val dividendPerShare: Double?,
    val yyyyMMddDividend: String?,
    val yyyyMMddExDividend: String?,
)

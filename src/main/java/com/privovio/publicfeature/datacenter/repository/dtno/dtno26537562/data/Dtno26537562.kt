/*
 * Holds one quarter's dividend record, where only the quarter is required and every other dividend
 * field may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26537562.data

import java.util.Calendar

data class Dtno26537562(
    val yearQuarter: Calendar,
    val exDividendDate: Calendar?,
    val cashDividend: Double?,
    val exDividendReferencePrice: Double?,
    val fillDividendDays: Int?,
    val cashPayoutDate: Calendar?
)

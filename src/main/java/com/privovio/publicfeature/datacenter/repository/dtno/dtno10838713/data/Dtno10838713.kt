package com.privovio.publicfeature.datacenter.repository.dtno.dtno10838713.data

/**
 * Amounts are in thousands. The mapper stores 0 for a missing amount and NaN for a missing ratio
 * or price.
 */
data class Dtno10838713(
    val year: Int,
    val quarter: Int,
    val grossProfitInThousand: Long,
    val grossMargin: Double,
    val netProfitInThousand: Long,
    val netMargin: Double,
    val closePrice: Double
)

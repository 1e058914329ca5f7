package com.privovio.publicfeature.datacenter.repository.dtno.dtno10839405.data

/**
 * @constructor
 * @param year Year
 * @param quarter Quarter
 * @param earningPerShare EPS
 * @param nonOperatingRevenueInThousand 業外損益
 * @param profitBeforeTaxInThousand 稅前
 * @param nonOperatingMargin 業外佔比(%)
 * @param closePrice 收盤價
 */
data class Dtno10839405(
    val year: Int,
    val quarter: Int,
    val earningPerShare: Double,
    val nonOperatingRevenueInThousand: Long,
    val profitBeforeTaxInThousand: Long,
    val nonOperatingMargin: Double,
    val closePrice: Double,
)

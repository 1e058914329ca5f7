/*
 * One dated row of return ratios, equity, assets, after-tax profit and closing price, all but the
 * date nullable.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26868159.data

import java.util.Calendar

data class Dtno26868159(
    val date: Calendar,
    val roe: Double?,
    val roa: Double?,
    val totalEquity: Long?,
    val totalAssets: Long?,
    val netProfitAfterTax: Long?,
    val closedPrice: Double?
)

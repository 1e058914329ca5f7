/*
 * One dated row of profitability figures and closing price; every figure except the date may be
 * null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno6155585.data

import java.util.Calendar

data class Dtno6155585(
    val date: Calendar,
    val roe: Double?,
    val roa: Double?,
    val totalEquity: Long?,
    val totalAssets: Long?,
    val netProfitAfterTax: Long?,
    val closedPrice: Double?,
)

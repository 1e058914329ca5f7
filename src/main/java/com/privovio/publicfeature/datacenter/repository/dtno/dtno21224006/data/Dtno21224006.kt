/*
 * Holds one dated record pairing a net value with a closing price.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21224006.data

import java.util.Calendar

data class Dtno21224006(
    /**
     * 日期
     */
    val date: Calendar,
    val netValue: Double,
    /**
     * 收盤價
     */
    val closePrice: Double,
)

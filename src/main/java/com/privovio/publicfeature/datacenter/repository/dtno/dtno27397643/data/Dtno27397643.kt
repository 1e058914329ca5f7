/*
 * One dated row carrying a nullable closing price and a nullable pbRatio.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27397643.data

import java.util.Calendar

data class Dtno27397643(
    val date: Calendar,
    /**
     * 收盤價
     */
    val closePrice: Double?,
    val pbRatio: Double?
)

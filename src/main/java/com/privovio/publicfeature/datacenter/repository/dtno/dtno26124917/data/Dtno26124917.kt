/*
 * Holds one dated record of dif, macd and difMacd values as doubles.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26124917.data

import java.util.Calendar

data class Dtno26124917(
    val date: Calendar,
    val dif: Double,
    val macd: Double,
    val difMacd: Double
)

/*
 * Holds one dated point with its dif, macd and difMacd values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24709112.data

import java.util.Calendar

data class Dtno24709112(
    val date: Calendar,
    val dif: Double,
    val macd: Double,
    val difMacd: Double
)

/*
 * Holds one dated row of nullable dif, macd and difMinusMacd values, each with an "original"
 * counterpart.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno2220555.data

import java.util.Calendar

data class Dtno2220555(
    val date: Calendar,
    val dif: Double?,
    val macd: Double?,
    val difMinusMacd: Double?,
    val originalDif: Double?,
    val originalMacd: Double?,
    val originalDifMinusMacd: Double?
)

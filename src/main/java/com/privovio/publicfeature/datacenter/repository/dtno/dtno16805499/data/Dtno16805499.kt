/*
 * Holds one dated row of nullable values, where each value also has an "original" counterpart.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno16805499.data

import java.util.Calendar

data class Dtno16805499(
    val date: Calendar,
    val dif: Double?,
    val macd: Double?,
    val difMinusMacd: Double?,
    val originalDif: Double?,
    val originalMacd: Double?,
    val originalDifMinusMacd: Double?
)

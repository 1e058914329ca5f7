/*
 * Holds one dated row of nullable dif, macd and difMinusMacd values, plus a separate original copy
 * of each.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130.data

import java.util.Calendar

data class Dtno17469130(val date: Calendar, val dif: Double?, val macd: Double?, val difMinusMacd: Double?,
                        val originalDif: Double?, val originalMacd: Double?, val originalDifMinusMacd: Double?)

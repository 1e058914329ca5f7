/*
 * Holds one dated row of data: a date string plus seven non-null Double readings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno527003.data

data class Dtno527003(
        val date: String,
        val kNine: Double,
        val dNine: Double,
        val dif: Double,
        val macd: Double,
        val difMacd: Double,
        val rsiFive: Double,
        val rsiTen: Double

)

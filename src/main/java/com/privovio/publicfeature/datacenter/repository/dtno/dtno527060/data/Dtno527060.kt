/*
 * Holds one dated row of indicator values: a String date followed by seven Double readings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno527060.data

data class Dtno527060(
    val date: String,
    val kNine: Double,
    val dNine: Double,
    val dif: Double,
    val macd: Double,
    val difMacd: Double,
    val rsiFive: Double,
    val rsiTen: Double
)

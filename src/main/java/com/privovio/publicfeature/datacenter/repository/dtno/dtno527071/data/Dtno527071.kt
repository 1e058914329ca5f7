/*
 * Holds one dated row with seven Double values, named as they appear in the class.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno527071.data

data class Dtno527071(

    val date: String,

    val kNine: Double,

    val dNine: Double,

    val dif: Double,

    val macd: Double,

    val difMacd: Double,

    val rsiFive: Double,

    val rsiTen: Double
)

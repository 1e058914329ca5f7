/*
 * Holds one dated row of three double values named dif, macd and difMacd.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24709180.data

import java.util.Calendar

data class Dtno24709180(val date: Calendar,
                        val dif: Double,
                        val macd: Double,
                        val difMacd: Double
)

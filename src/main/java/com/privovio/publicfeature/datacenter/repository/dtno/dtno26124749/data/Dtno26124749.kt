/*
 * Holds one dated row of DIF, MACD and their difference as Doubles.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26124749.data

import java.util.Calendar

data class Dtno26124749(
    val date: Calendar, // 日期
    val dif: Double, // DIF
    val macd: Double, // MACD
    val difMacd: Double, // DIF-MACD
)

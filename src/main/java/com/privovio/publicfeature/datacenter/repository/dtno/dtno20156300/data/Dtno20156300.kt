/*
 * Holds one dated row with dif, macd and difMacd values as doubles.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20156300.data

import java.util.Calendar

data class Dtno20156300(
  val date: Calendar,
  val dif: Double,
  val macd: Double,
  val difMacd: Double
)

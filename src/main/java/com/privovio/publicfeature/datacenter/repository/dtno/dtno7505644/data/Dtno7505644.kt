/*
 * One dated price row: open, high, low, close, change, quote change and total volume.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno7505644.data

import java.util.Calendar

data class Dtno7505644(
  val date: Calendar,
  val openPrice: Double,
  val highestPrice: Double,
  val lowestPrice: Double,
  val closingPrice: Double,
  val priceChange: Double,
  val quoteChange: Double,
  val totalVolume: Double
)

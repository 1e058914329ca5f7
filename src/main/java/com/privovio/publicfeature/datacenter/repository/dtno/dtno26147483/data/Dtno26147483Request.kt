/*
 * Carries a stock ID and a fetch count as request parameters.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26147483.data

data class Dtno26147483Request(
  val stockId: String,
  val fetchCount: Int
)

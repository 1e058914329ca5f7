/*
 * Carries a stock identifier and a fetch count for one request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno7505644.data

data class Dtno7505644Request(
  val stockId: String,
  val fetchCount: Int
)

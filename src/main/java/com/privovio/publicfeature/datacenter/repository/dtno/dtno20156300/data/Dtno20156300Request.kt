/*
 * Holds the stock id and fetch count used as input for a Dtno20156300 request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20156300.data

data class Dtno20156300Request(
  val stockId: String,
  val fetchCount: Int
)

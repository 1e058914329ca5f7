/*
 * Carries the non-null stock identifier used to request this data.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno82623726.data

data class Dtno82623726Request(
  val stockId: String
)

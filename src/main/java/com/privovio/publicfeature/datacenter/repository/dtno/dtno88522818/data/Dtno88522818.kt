/*
 * Holds one yearly row with a total, a cash dividend and a five-year figure; each number may be
 * null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno88522818.data

data class Dtno88522818(
  val year: String,
  val total: Double?,
  val cashDividend: Double?,
  val fiveYears: Double?
)

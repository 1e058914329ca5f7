/*
 * Category codes for Dtno27498114 records; fromValue turns a raw code string into its constant.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27498114.data

enum class Dtno27498114Category(
  val value: String
) {
  MARKET("1"),
  OTC("2"),
  ETF_MARKET("A1"),
  ETF_OTC("A2"),
  ETN_MARKET("B1"),
  ETN_OTC("B2"),
  UNKNOWN("-1");

  companion object {
    fun fromValue(value: String): Dtno27498114Category {
      // Any code not listed falls back to UNKNOWN, so fromValue("A1") gives ETF_MARKET while
      // fromValue("3") gives UNKNOWN.
      return entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
  }
}

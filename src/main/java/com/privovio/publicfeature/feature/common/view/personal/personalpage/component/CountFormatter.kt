/*
 * Shortens an integer count into a label: the sign is split off, the magnitude picks the K, M or B
 * tier, and a helper writes one truncated decimal.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage.component

private const val THOUSAND = 1_000
private const val MILLION = 1_000_000
private const val BILLION = 1_000_000_000

/**
 * 顯示粉絲數、追蹤數等計數。
 * 1000 以下顯示原數字；千到百萬顯示 K；百萬到十億顯示 M；十億以上顯示 B。
 * 小數點一位。
 */
fun formatCountForPersonalPage(value: Int): String {
  val isNegative = value < 0
  val absolute = kotlin.math.abs(value)
  val prefix = if (isNegative) "-" else ""
  return prefix + when {
    absolute < THOUSAND-> absolute.toString()
    absolute < MILLION -> formatWithUnit(absolute, THOUSAND, "K")
    absolute < BILLION -> formatWithUnit(absolute, MILLION, "M")
    else -> formatWithUnit(absolute, BILLION, "B")
  }
}

private fun formatWithUnit(absolute: Int, unit: Int, suffix: String): String {
  val integerPart = absolute / unit
  // Long arithmetic so the remainder times 10 cannot overflow for the billion unit
  val decimalPart = (absolute % unit).toLong() * 10 / unit
  // Decimals are truncated, not rounded, and a zero decimal is dropped: 1999 gives "1.9K", while
  // 1000 gives "1K".
  return if (decimalPart == 0L) "$integerPart$suffix" else "$integerPart.$decimalPart$suffix"
}

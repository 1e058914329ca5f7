/*
 * Turns strings and numbers into BigDecimal, or null.
 */
package com.privovio.publicfeature.utils.extension

import java.math.BigDecimal

/**
 * 台股數值轉為 [BigDecimal]：保留原本印出的位數 (0.1 -> 0.1)，無法轉換 (非數字、NaN、無限大) 時回傳 null
 */
fun String.toTwBigDecimalOrNull(): BigDecimal? = trim().toBigDecimalOrNull()

/**
 * Double and Float pass through toString, not their binary value; other types go through toLong,
 * which drops any fraction.
 */
fun Number.toTwBigDecimalOrNull(): BigDecimal? = when (this) {
    is BigDecimal -> this
    is Double -> takeIf { it.isFinite() }?.let { BigDecimal(it.toString()) }
    is Float -> takeIf { it.isFinite() }?.let { BigDecimal(it.toString()) }
    else -> BigDecimal.valueOf(toLong())
}

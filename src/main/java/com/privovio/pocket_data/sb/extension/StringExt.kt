/*
 * Converts a currency code string to Currency; the OrNull variant swallows exceptions and returns
 * null.
 */
package com.privovio.pocket_data.sb.extension

import java.util.Currency

fun String.toCurrencyOrNull(): Currency? = try {
    Currency.getInstance(this)
} catch (exception: Exception) {
    null
}

fun String.toCurrency(): Currency = Currency.getInstance(this)

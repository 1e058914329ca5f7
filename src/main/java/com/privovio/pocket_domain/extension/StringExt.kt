/*
 * Converts currency-code strings to Currency; one variant returns null for an unknown code, the
 * other throws.
 */
package com.privovio.pocket_domain.extension

import java.util.Currency

/**
 * 轉成 currency
 *
 * @receiver String
 * @return Currency?
 */
fun String.toCurrencyOrNull(): Currency? {
    return try {
        Currency.getInstance(this)
    } catch (ex: Exception) {
        null
    }
}

fun String.toCurrency(): Currency {
    return Currency.getInstance(this)
}

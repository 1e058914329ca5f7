/*
 * Shared Currency instances for the New Taiwan dollar and US dollar.
 */
package com.privovio.pocket_domain.extension

import java.util.Currency

val CURRENCY_TWD: Currency = Currency.getInstance("TWD")
val CURRENCY_USD: Currency = Currency.getInstance("USD")

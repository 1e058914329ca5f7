/*
 * Supplies the base domain that financial media request paths are appended to.
 */
package com.privovio.backend2.financialmedia.model

interface FinancialMediaSettingAdapter {

    val domain: String
}

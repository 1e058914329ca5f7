/*
 * Fixed implementation that returns a constant domain ending in a slash.
 */
package com.privovio.backend2.financialmedia.model

class FinancialMediaSettingAdapterImpl : FinancialMediaSettingAdapter {

    override val domain: String
        get() = "https://financial-columnist.example/"
}

/*
 * Holds one international futures quote. Every field has a default, so a bare constructor gives
 * empty text, Country.None and null prices.
 */
package com.privovio.publicfeature.ui.foundation.component.internationalmarket.futures.data

import com.privovio.publicfeature.ui.foundation.component.internationalmarket.data.Country

data class InternationalFuturesItem(
    val commodityId: String = "",
    val commodityName: String = "",
    val country: Country = Country.None,
    val dealPrice: Double? = null,
    val priceChanged: Double? = null,
    val priceQuoteChanged: Double? = null
)

/*
 * Holds one international index row as an immutable value; every field has a default, so it can be
 * built without arguments.
 */
package com.privovio.publicfeature.ui.foundation.component.internationalmarket.index.data

import com.privovio.publicfeature.ui.foundation.component.internationalmarket.data.Country

/**
 * Prices default to null, not zero, so a missing quote stays distinct from a real zero.
 */
data class InternationalIndexItem(
    val commodityId: String = "",
    val commodityName: String = "",
    val isNeedDelayText: Boolean = false,
    val country: Country = Country.None,
    val dealPrice: Double? = null,
    val priceChanged: Double? = null,
    val priceQuoteChanged: Double? = null
)

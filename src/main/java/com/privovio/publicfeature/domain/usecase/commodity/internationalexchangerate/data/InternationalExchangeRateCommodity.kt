/*
 * Holds one international exchange rate commodity as an immutable value; every field except the id
 * and name is nullable, so readers must handle absent data.
 */
package com.privovio.publicfeature.domain.usecase.commodity.internationalexchangerate.data

import java.math.BigDecimal
import java.util.Calendar

data class InternationalExchangeRateCommodity(
    val commodityId: String,
    val commodityName: String,
    val tradeUnit: BigDecimal?,
    val openTime: Calendar?,
    val closeTime: Calendar?,
    val type: Int?,
    val advancedCategory: Int?,
    val marketType: Int?,
    val referencePrice: BigDecimal?,
    val tradeDate: Calendar?,
)

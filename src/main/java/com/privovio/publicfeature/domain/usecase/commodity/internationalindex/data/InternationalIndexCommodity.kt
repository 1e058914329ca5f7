/*
 * Holds one commodity's identity, trade unit, trading times, type codes, reference price and trade
 * date as an immutable value.
 */
package com.privovio.publicfeature.domain.usecase.commodity.internationalindex.data

import java.math.BigDecimal
import java.util.Calendar

/**
 * Only commodityId and commodityName are non-null, so callers must handle every other field being
 * null.
 */
data class InternationalIndexCommodity(
    val commodityId: String,
    val commodityName: String,
    val tradeUnit: BigDecimal?,
    val openTime: Calendar?,
    val closeTime: Calendar?,
    val type: Int?,
    val advancedCategory: Int?,
    val marketType: Int?,
    val referencePrice: BigDecimal?,
    val tradeDate: Calendar?
)

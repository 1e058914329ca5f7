package com.privovio.publicfeature.domain.usecase.commodity.internationalfutures.data

import java.math.BigDecimal
import java.util.Calendar

/**
 * Domain data model for [InternationalFuturesCommodity].
 */
data class InternationalFuturesCommodity(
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

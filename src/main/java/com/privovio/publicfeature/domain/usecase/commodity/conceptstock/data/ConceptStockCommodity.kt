package com.privovio.publicfeature.domain.usecase.commodity.conceptstock.data

import java.math.BigDecimal
import java.util.Calendar

/**
 * Domain form of a commodity. Only the id and name are always present; other fields may be null.
 */
data class ConceptStockCommodity(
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

package com.privovio.publicfeature.domain.usecase.commodity.index.data

import java.math.BigDecimal
import java.util.Calendar

data class IndexCommodity(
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
    val industryType: Int?
)

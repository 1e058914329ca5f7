package com.privovio.publicfeature.domain.usecase.commodity.sporadicstock.data

import java.math.BigDecimal
import java.util.Calendar

/**
 * @param tradeDate 交易日期
 */
data class SporadicStockCommodity(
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
    val limitUp: BigDecimal?,
    val limitDown: BigDecimal?
)

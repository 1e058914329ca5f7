/*
 * Immutable value holder for one stock commodity's trading data; every field except commodityId
 * and commodityName is nullable, so callers must handle absent times, prices and limits.
 */
package com.privovio.publicfeature.domain.usecase.commodity.stock.data

import java.math.BigDecimal
import java.util.Calendar

data class StockCommodity(
    val commodityId: String,
    val commodityName: String,
    val tradeUnit: BigDecimal?,
    val openTime: Calendar?,
    val closeTime: Calendar?,
    val type: Int?,
    val advancedCategory: Int?,
    val marketType: Int?,
    val referencePrice: BigDecimal?,
    /**
     * 交易日
     */
    val tradeDate: Calendar?,
    /**
     * 上限
     */
    val limitUp: BigDecimal?,
    /**
     * 下限
     */
    val limitDown: BigDecimal?
)

/*
 * Converts a repository commodity record into the ConceptStockCommodity domain model. Millisecond
 * open and close times become Calendars through getTaiwanTime, the integer trade date is parsed as
 * yyyyMMdd text, and numeric fields become BigDecimal.
 */
package com.privovio.publicfeature.domain.usecase.commodity.conceptstock.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
import java.math.BigDecimal
import java.util.Calendar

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

fun RepoCommodityRes.Commodity.toDomainCommodity():ConceptStockCommodity{
    /**
     * Only present millisecond values are converted; a null openTimeMillis or closeTimeMillis
     * leaves that Calendar null.
     */
    val openTime: Calendar? = openTimeMillis?.let { getTaiwanTime(it) }
    val closeTime: Calendar? = closeTimeMillis?.let { getTaiwanTime(it) }
    // Trade date arrives as an integer such as 20240131
    val tradeDate: Calendar? = this.tradeDate?.toString().orEmpty().tryToParseToTaiwanTime("yyyyMMdd")
    /**
     * A missing commodityId or commodityName becomes an empty string, so these two fields are
     * never null. referencePrice goes through Double before toTwBigDecimalOrNull.
     */
    return ConceptStockCommodity(
            commodityId = commodityId.orEmpty(),
            commodityName = commodityName.orEmpty(),
            tradeUnit = tradeUnit?.toTwBigDecimalOrNull(),
            openTime = openTime,
            closeTime = closeTime,
            type = type,
            advancedCategory = advancedCategory,
            marketType = marketType,
            referencePrice = referencePrice?.toDouble()?.toTwBigDecimalOrNull(),
            tradeDate = tradeDate
        )
}

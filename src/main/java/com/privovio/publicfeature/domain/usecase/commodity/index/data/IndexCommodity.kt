/*
 * Holds the domain form of an index commodity and the conversion from the repository's
 * RepoIndexCommodity into it. Most nullable source fields stay nullable, but a missing
 * commodityName becomes an empty string. tradeUnit and referencePrice go through
 * toTwBigDecimalOrNull, the open and close millisecond values go through taiwanTime, and tradeDate
 * is parsed as text.
 */
package com.privovio.publicfeature.domain.usecase.commodity.index.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.index.commodity.data.RepoIndexCommodity
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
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

/**
 * The integer fields (industryType, type, advancedCategory, marketType) are copied as they are.
 * tradeDate is turned into text and parsed with the pattern yyyyMMdd, so its digits must read
 * year, month, day in that order.
 */
fun RepoIndexCommodity.toDomainCommodity(): IndexCommodity {
    return IndexCommodity(
        commodityId = commodityId,
        commodityName = commodityName ?: "",
        industryType = industryType,
        tradeUnit = tradeUnit?.toTwBigDecimalOrNull(),
        openTime = openTimeMillis?.taiwanTime,
        closeTime = closeTimeMillis?.taiwanTime,
        type = type,
        advancedCategory = advancedCategory,
        marketType = marketType,
        referencePrice = referencePrice?.toTwBigDecimalOrNull(),
        tradeDate = (tradeDate?.toString() ?: "").tryToParseToTaiwanTime("yyyyMMdd")
    )
}

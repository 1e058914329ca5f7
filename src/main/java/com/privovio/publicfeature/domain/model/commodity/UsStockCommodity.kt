/*
 * Parcelable US stock whose commodityName is chtName, so it is null when chtName is null even if
 * engName exists.
 */
package com.privovio.publicfeature.domain.model.commodity

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * 美股
 */
@Parcelize
data class UsStockCommodity(
    override val commodityId: ID,
    /**
     * 英文名稱
     */
    val engName: Name?,
    /**
     * 中文名稱
     */
    val chtName: Name?
) : AppCommodity {

    @IgnoredOnParcel
    override val commodityName: String? get() = chtName
}

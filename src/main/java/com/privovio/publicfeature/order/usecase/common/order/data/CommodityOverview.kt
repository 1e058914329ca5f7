package com.privovio.publicfeature.order.usecase.common.order.data

import com.privovio.publicfeature.instanttick.TransactionType
import java.math.BigDecimal

/**
 * 商品個股資訊
 *
 * @property price 成交價
 * @property referencePrice 參考價
 * @property upAndDown 漲跌
 * @property upAndDownPercentage 漲跌百分比
 * @property volume 成交量
 * @property limitUp 漲停
 * @property limitDown 跌停
 * @property transactionType 買賣類型 [TransactionType]
 */
data class CommodityOverview(
    val price: BigDecimal?,
    val referencePrice: BigDecimal?,
    val upAndDown: BigDecimal?,
    val upAndDownPercentage: BigDecimal?,
    val volume: BigDecimal?,
    val limitUp: BigDecimal?,
    val limitDown: BigDecimal?,
    val transactionType: TransactionType
) {
    companion object {
        /**
         * Placeholder with every value null and a NEUTRAL type, so isValid() returns false for it.
         */
        val EMPTY = CommodityOverview(
            price = null,
            referencePrice = null,
            upAndDown = null,
            upAndDownPercentage = null,
            volume = null,
            limitUp = null,
            limitDown = null,
            transactionType = TransactionType.NEUTRAL
        )
    }

    /**
     * True only when all seven numeric fields are non-null; transactionType is not checked because
     * it cannot be null.
     */
    fun isValid(): Boolean {
        return listOf(
            price,
            referencePrice,
            upAndDown,
            upAndDownPercentage,
            volume,
            limitUp,
            limitDown
        ).all { it != null }
    }
}

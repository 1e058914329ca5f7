/*
 * Each weight is relative to the sum, 340, so Function gets 60/340 of the row.
 */
package com.privovio.publicfeature.order.feature.delegate

/**
 * 委託項目
 *
 * @property weight 項目所占的欄位比例
 */
internal enum class DelegateRowItem(val weight: Float) {
    Function(60F),
    Commodity(80F),
    TradeType(60F),
    Price(65F),
    Volume(75F)
}

/*
 * Lists the columns of a deal row, each with its layout weight.
 */
package com.privovio.publicfeature.order.feature.deal.data

/**
 * Row 項目
 */
enum class DealRowItem(
    val weight: Float
) {
    TradeType(60F),
    Commodity(80F),
    Price(65F),
    Volume(65F),
    Time(80F)
}

/*
 * Lists the columns of a delegate row, each with a fixed weight value.
 */
package com.privovio.publicfeature.order.feature.delegate.data

enum class DelegateRowItem(
    val weight: Float
) {
    Function(60f),
    Commodity(80f),
    TradeType(60f),
    Price(65f),
    Volume(75f)
}

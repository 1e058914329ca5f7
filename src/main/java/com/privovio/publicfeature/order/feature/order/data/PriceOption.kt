/*
 * Models the chosen order price; the five fixed kinds carry preset labels and, as plain classes,
 * compare by identity, so match them with is.
 */
package com.privovio.publicfeature.order.feature.order.data

sealed class PriceOption(val displayValue: String) {

    class LimitUp : PriceOption(displayValue = "漲停")

    class LimitDown : PriceOption(displayValue = "跌停")

    class ReferencePrice : PriceOption(displayValue = "平盤")

    class MarketPrice : PriceOption(displayValue = "市價")

    class ClosePrice : PriceOption(displayValue = "定價")

    /**
     * The entered price string itself becomes displayValue, so the label shows the number.
     */
    data class LimitPrice(val value: String) : PriceOption(displayValue = value)

}

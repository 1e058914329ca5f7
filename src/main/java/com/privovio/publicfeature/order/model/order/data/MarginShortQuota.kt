package com.privovio.publicfeature.order.model.order.data

/**
 * Margin trade ratio and short sale ratio of a commodity, kept as display text
 */
data class MarginShortQuota(
    //融資限額成數
    val marginTradeRatio: String,
    //融券限額成數
    val shortSaleRatio: String
) {
    companion object {
        /**
         * Both ratios show "-" as placeholders.
         */
        val EMPTY = MarginShortQuota(
            marginTradeRatio = "-",
            shortSaleRatio = "-"
        )
    }
}

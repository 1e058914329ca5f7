/*
 * Defines three singleton long/short statuses (long, balance and short), each tied to a code
 * string; lookup by code returns null when nothing matches.
 */
package com.privovio.publicfeature.domain.usecase.stock.data

/**
 * 多空狀態
 */
sealed class StockSummaryLongShortStatus private constructor(val value: String) {
    data object Balance : StockSummaryLongShortStatus("0")
    data object Long : StockSummaryLongShortStatus("1")
    data object Short : StockSummaryLongShortStatus("-1")

    companion object {
        const val STOCK_SUMMARY_LONG_SHORT_STATUS = "多空判斷"
        val all: List<StockSummaryLongShortStatus>
            get() = listOf(Long, Balance, Short)

        /**
         * Scans `all` in Long, Balance, Short order, so an unknown code such as "2" yields null.
         */
        fun valueOf(value: String): StockSummaryLongShortStatus? {
            return all.firstOrNull { it.value == value }
        }
    }
}

/*
 * Models recent inventory events as a sealed hierarchy: every item names a stock, and content
 * items add a sort index and a date. Cash dividend payments come in three variants that differ
 * only in the fixed sort index they pass up to Content.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

import java.util.Calendar

/**
 * Every item, whatever its kind, must supply the stock it refers to.
 */
sealed class InventoryRecentEventItem {
    abstract val stockId: String
    abstract val stockName: String

    /**
     * The private constructor limits subclassing to the nested types, each of which passes its
     * sort index and date upward.
     */
    sealed class Content private constructor(
        open val sortIndex: Int,
        open val date: Calendar,
        type: InventoryRecentEvent?
    ) : InventoryRecentEventItem() {

        /**
         * A cash dividend payment event; the sort index of each variant fixes its position in the list.
         */
        sealed class CashPayment private constructor(
            override val sortIndex: Int,
            override val date: Calendar
        ) :
            Content(sortIndex, date, InventoryRecentEvent.CashPaymentDate) {

            /**
             * Each variant hands paymentDate to Content as its date, so both properties refer to
             * the same Calendar.
             */
            abstract val paymentDate: Calendar

            abstract val cashDividend: Double
            abstract val shareHoldings: Long
            abstract val totalDividend: Double

            /**
             * Sort index 8, which is below Second's 13 and Third's 27.
             */
            data class First(
                override val stockId: String,
                override val stockName: String,
                override val paymentDate: Calendar,
                override val cashDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : CashPayment(8, paymentDate)

            data class Second(
                override val stockId: String,
                override val stockName: String,
                override val paymentDate: Calendar,
                override val cashDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : CashPayment(13, paymentDate)

            data class Third(
                override val stockId: String,
                override val stockName: String,
                override val paymentDate: Calendar,
                override val cashDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : CashPayment(27, paymentDate)
        }
    }
}

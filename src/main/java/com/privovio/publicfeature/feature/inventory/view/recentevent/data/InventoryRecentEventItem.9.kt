/*
 * A sealed hierarchy models one recent-event row of the inventory view. Every share-payment row
 * reports the fixed InventoryRecentEvent.SharePaymentDate event and uses its payment date as the
 * row date. The First, Second and Third variants differ only in the sort index they pass up.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

import java.util.Calendar

// Recent event items of the inventory; the SharePayment variants (First, Second, Third) carry
// stock id and name, payment date, dividend and share holdings, each with its own sort index.
sealed class InventoryRecentEventItem {
    /**
     * The open sortIndex and date are overridden in SharePayment with the same values it passes to
     * this constructor.
     */
    sealed class Content(
        open val sortIndex: Int,
        open val date: Calendar,
        val event: InventoryRecentEvent
    ) : InventoryRecentEventItem() {

        abstract val stockId: String
        abstract val stockName: String

        /**
         * 股票股利發放日事件
         */
        sealed class SharePayment(
            override val sortIndex: Int,
            override val date: Calendar
        ) : Content(sortIndex, date, InventoryRecentEvent.SharePaymentDate) {

            /**
             * This same Calendar is passed up as date, so mutating it changes both properties.
             */
            abstract val paymentDate: Calendar
            abstract val stockDividend: Double
            abstract val shareHoldings: Long
            abstract val totalDividend: Double

            /**
             * Its sortIndex is fixed at 9.
             */
            data class First(
                override val stockId: String,
                override val stockName: String,
                override val paymentDate: Calendar,
                override val stockDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : SharePayment(9, paymentDate)

            /**
             * Its sortIndex is fixed at 14. The generated equals is type-specific, so a Second
             * never equals a First with identical fields.
             */
            data class Second(
                override val stockId: String,
                override val stockName: String,
                override val paymentDate: Calendar,
                override val stockDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : SharePayment(14, paymentDate)

            /**
             * Its sortIndex is fixed at 28.
             */
            data class Third(
                override val stockId: String,
                override val stockName: String,
                override val paymentDate: Calendar,
                override val stockDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : SharePayment(28, paymentDate)
        }
    }
}

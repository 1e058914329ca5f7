/*
 * Models recent-event list entries as a sealed hierarchy, so a `when` over them can be checked for
 * completeness. Every item exposes a stock id and name, a sort index and a date. Content
 * subclasses fix the sort index and date through constructor arguments, and each ex-dividend
 * variant uses its exDividendDate as the date and a constant of its own as the sort index.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

import java.util.Calendar

internal sealed class InventoryRecentEventItem (
) {

    abstract val stockId: String
    abstract val stockName: String
    abstract val sortIndex: Int
    abstract val date: Calendar

    /**
     * Content supplies sortIndex and date through its constructor but leaves stockId and stockName
     * for the leaf classes to provide.
     */
    internal sealed class Content(
        override val sortIndex: Int,
        override val date: Calendar,
        event: InventoryRecentEvent,
    ): InventoryRecentEventItem() {

        /**
         * Because the constructor is private, only classes nested inside ExDividend can extend it,
         * and each of them is tagged with InventoryRecentEvent.ExDividendDate.
         */
        internal sealed class ExDividend private constructor(
            override val sortIndex: Int,
            override val date: Calendar
        ): Content(
            sortIndex = sortIndex,
            date = date,
            event = InventoryRecentEvent.ExDividendDate
        ) {
            /**
             * The three variants differ only in their fixed sortIndex: 6 here, 11 for Second and
             * 25 for Third.
             */
            data class First(
                override val stockId: String,
                override val stockName: String,
                override val exDividendDate: Calendar,
                override val cashDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double,
            ): ExDividend(
                sortIndex = 6,
                date = exDividendDate
            )

            data class Second(
                override val stockId: String,
                override val stockName: String,
                override val exDividendDate: Calendar,
                override val cashDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double,
            ): ExDividend(
                sortIndex = 11,
                date = exDividendDate
            )

            data class Third(
                override val stockId: String,
                override val stockName: String,
                override val exDividendDate: Calendar,
                override val cashDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double,
            ): ExDividend(
                sortIndex = 25,
                date = exDividendDate
            )

            /**
             * Each variant sets these values from its constructor, and totalDividend is passed in
             * rather than computed here from cashDividend and shareHoldings.
             */
            abstract val cashDividend: Double

            abstract val exDividendDate: Calendar

            abstract val shareHoldings: Long

            abstract val totalDividend: Double

        }
    }
}

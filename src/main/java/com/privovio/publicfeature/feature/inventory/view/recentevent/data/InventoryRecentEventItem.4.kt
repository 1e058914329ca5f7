/*
 * Models the entries of the inventory recent-event list as a sealed hierarchy, so a `when` over
 * them can be exhaustive. Each content entry carries a sort index, a date and its event kind.
 * Dividend declaration entries fix the event to DividendAnnounce and hand their declaration date
 * up as the entry date.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

import java.util.Calendar

// Items of the inventory recent-event list. Dividend declarations come in First, Second and
// Third variants, which differ only in their sort index.
sealed class InventoryRecentEventItem {

    /**
     * The event is set once by each subclass, while sortIndex and date are open so subclasses can
     * redeclare them.
     */
    sealed class Content(
        open val sortIndex: Int,
        open val date: Calendar,
        val event: InventoryRecentEvent
    ) : InventoryRecentEventItem() {
        /**
         * Overrides sortIndex and date with its own properties and passes the same values to
         * Content, so both views agree.
         */
        sealed class DividendDeclaration(
            override val sortIndex: Int,
            override val date: Calendar,
        ) : Content(
            sortIndex,
            date,
            InventoryRecentEvent.DividendAnnounce
        ) {

            /**
             * Each data class overrides these abstract fields in its constructor, so they count in
             * equality and copy.
             */
            abstract val stockId: String

            abstract val stockName: String

            abstract val declarationDate: Calendar

            /**
             * Nullable, like the fields below, so a declaration may lack any of these dates or
             * amounts.
             */
            abstract val exDividendDate: Calendar?

            abstract val exRightDate: Calendar?

            abstract val cashDividend: Double?

            abstract val stockDividend: Double?

            data class First(
                override val stockId: String,
                override val stockName: String,
                override val declarationDate: Calendar,
                override val exDividendDate: Calendar?,
                override val exRightDate: Calendar?,
                override val cashDividend: Double?,
                override val stockDividend: Double?
            ) : DividendDeclaration(5, declarationDate)

            /**
             * Passes sort index 10, between First's 5 and Third's 24.
             */
            data class Second(
                override val stockId: String,
                override val stockName: String,
                override val declarationDate: Calendar,
                override val exDividendDate: Calendar?,
                override val exRightDate: Calendar?,
                override val cashDividend: Double?,
                override val stockDividend: Double?
            ) : DividendDeclaration(10, declarationDate)

            data class Third(
                override val stockId: String,
                override val stockName: String,
                override val declarationDate: Calendar,
                override val exDividendDate: Calendar?,
                override val exRightDate: Calendar?,
                override val cashDividend: Double?,
                override val stockDividend: Double?
            ) : DividendDeclaration(24, declarationDate)
        }
    }
}

/*
 * Defines a closed set of notification item kinds as nested sealed classes, so a `when` over them
 * can be exhaustive without an else branch. Each concrete kind is a singleton data object carrying
 * a name and a description. ImportantEvent narrows the description to non-null, and FocusStock
 * supplies empty-string defaults for both fields.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.data.item

import androidx.compose.runtime.Stable

// Notification item types: the ImportantEvent and FocusStock hierarchy and its singleton event
// objects, each carrying a display name and description.
@Stable
sealed class CustomNotificationItemType(
    open val itemName: String,
    open val itemDescription: String?,
) {

    /**
     * Redeclaring itemDescription as non-null String means every event kind has a description,
     * though it may be empty.
     */
    @Stable
    sealed class ImportantEvent(
        open override val itemName: String,
        open override val itemDescription: String,
    ) : CustomNotificationItemType(itemName, itemDescription) {

        /**
         * Empty-string defaults let objects pass no arguments.
         */
        @Stable
        sealed class FocusStock(
            override val itemName: String = "",
            override val itemDescription: String = "",
        ) : ImportantEvent(itemName, itemDescription) {
            /**
             * This is the only object given a name here. Its description still defaults to empty.
             */
            @Stable
            data object EntireFocusStock : FocusStock(itemName = "\u95dc\u6ce8\u80a1")

            /**
             * This object and the ones after it take both defaults, so their itemName and
             * itemDescription are empty strings.
             */
            @Stable
            data object LargeTransaction : FocusStock()

            @Stable
            data object DisposalAndNoticeEvent : FocusStock()

            @Stable
            data object ImportantDecisionAnnouncement : FocusStock()

            @Stable
            data object MediaClarification : FocusStock()

            @Stable
            data object TradeChangeAnnouncement : FocusStock()

            @Stable
            data object MonthRevenueAnnouncement : FocusStock()

            @Stable
            data object FinancialReportAnnouncement : FocusStock()

            @Stable
            data object CashCapitalIncrease : FocusStock()

            @Stable
            data object ExecutivePersonnelChange : FocusStock()

            /**
             * Adding another FocusStock object makes any exhaustive `when` expression over this
             * hierarchy fail to compile until it handles the new case.
             */
            @Stable
            data object SelfProfitAnnouncement : FocusStock()
        }
    }

}

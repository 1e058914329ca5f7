package com.privovio.publicfeature.domain.usecase.usersetting.data

// Stock event push types: each event group holds singleton objects for custom group,
// focus and inventory stock.
sealed class BranchPushType {
    /**
     * Because every level is sealed, a `when` over StockEvent can be exhaustive without an else
     * branch. Adding a new group or object will stop each such `when` from compiling until it
     * handles the new case.
     */
    sealed class StockEvent : BranchPushType() {
        /**
         * The three object names repeat in every group, so references must include the group, as
         * in FinancialReportAnnouncement.FocusStock.
         */
        sealed class FinancialReportAnnouncement : StockEvent() {
            /**
             * A data object's toString is only its simple name, so this prints "CustomGroupStock"
             * just like the other groups. It cannot serve as a unique key.
             */
            data object CustomGroupStock : FinancialReportAnnouncement()

            data object FocusStock : FinancialReportAnnouncement()

            data object InventoryStock : FinancialReportAnnouncement()
        }

        sealed class MonthRevenueAnnouncement : StockEvent() {
            data object CustomGroupStock : MonthRevenueAnnouncement()

            data object FocusStock : MonthRevenueAnnouncement()

            data object InventoryStock : MonthRevenueAnnouncement()
        }

        sealed class LargeTransaction : StockEvent() {
            data object CustomGroupStock : LargeTransaction()

            data object FocusStock : LargeTransaction()

            data object InventoryStock : LargeTransaction()
        }

        sealed class ExecutivePersonnelChange : StockEvent() {
            data object CustomGroupStock : ExecutivePersonnelChange()

            data object FocusStock : ExecutivePersonnelChange()

            data object InventoryStock : ExecutivePersonnelChange()
        }

        sealed class ImportantDecisionAnnouncement : StockEvent() {
            data object CustomGroupStock : ImportantDecisionAnnouncement()

            data object FocusStock : ImportantDecisionAnnouncement()

            data object InventoryStock : ImportantDecisionAnnouncement()
        }

        sealed class SelfProfitAnnouncement : StockEvent() {
            data object CustomGroupStock : SelfProfitAnnouncement()

            data object FocusStock : SelfProfitAnnouncement()

            data object InventoryStock : SelfProfitAnnouncement()
        }

        sealed class MediaClarification : StockEvent() {
            data object CustomGroupStock : MediaClarification()

            data object FocusStock : MediaClarification()

            data object InventoryStock : MediaClarification()
        }
    }

}

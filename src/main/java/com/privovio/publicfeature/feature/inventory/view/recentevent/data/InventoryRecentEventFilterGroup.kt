/*
 * Sorts the filter options into four fixed categories. Each object carries its own ordered option
 * list, and the companion lists the groups in one fixed order.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

/**
 * Represents a group of events used in Filter feature.
 */
sealed class InventoryRecentEventFilterGroup(
    val options:List<InventoryRecentEventFilterOption>
) {
    /**
     * Each group's option order is the order of its list, and the data object gives every group a
     * single shared instance with a readable toString.
     */
    data object RevenueAndFinancialReport : InventoryRecentEventFilterGroup(
        listOf(
            InventoryRecentEventFilterOption.MonthlyRevenueAnnounce,
            InventoryRecentEventFilterOption.QuarterlyReportAnnounce,
            InventoryRecentEventFilterOption.AnnualReportAnnounce,
        )
    )

    data object Dividend : InventoryRecentEventFilterGroup(
        listOf(
            InventoryRecentEventFilterOption.DividendAnnounce,
            InventoryRecentEventFilterOption.ExRightOrDividendDate,
            InventoryRecentEventFilterOption.PaymentDate,
        )
    )

    data object CompanyMajorEvent : InventoryRecentEventFilterGroup(
        listOf(
            InventoryRecentEventFilterOption.InvestorConference,
            InventoryRecentEventFilterOption.ShareholdersMeeting,
            InventoryRecentEventFilterOption.ShareTransfer,
            InventoryRecentEventFilterOption.CapitalIncrease,
            InventoryRecentEventFilterOption.TreasuryStock,
        )
    )

    /**
     * This group holds two options, one for the start of a disposal and one for its end.
     */
    data object  Disposal : InventoryRecentEventFilterGroup(
        listOf(
            InventoryRecentEventFilterOption.DisposalStart,
            InventoryRecentEventFilterOption.DisposalEnd
        )
    )

    companion object {
        /**
         * This list names each of the four groups once, in declaration order. A group that is
         * declared above but left out of this list is absent from anything that iterates over all.
         */
        val all = listOf(
            RevenueAndFinancialReport,
            Dividend,
            CompanyMajorEvent,
            Disposal
        )
    }
}

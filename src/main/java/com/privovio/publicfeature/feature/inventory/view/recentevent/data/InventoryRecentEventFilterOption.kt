/*
 * Defines the filter choices for the recent-event list, with each choice carrying the
 * InventoryRecentEvent values it stands for. Most options cover a single event. PaymentDate covers
 * both cash and share payment dates, and ExRightOrDividendDate covers both ex-dividend and
 * ex-right dates, so picking one of these selects two events. The full option list is not declared
 * here; it is built from InventoryRecentEventFilterGroup.all, so the groups decide its order and
 * membership.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

/**
 * events lists every InventoryRecentEvent the option covers, which is one or two per object here.
 */
sealed class InventoryRecentEventFilterOption(val events: List<InventoryRecentEvent>) {
    /**
     * 配息日
     */
    data object PaymentDate : InventoryRecentEventFilterOption(
        listOf(
            InventoryRecentEvent.CashPaymentDate,
            InventoryRecentEvent.SharePaymentDate
        )
    )

    /**
     * 股東會
     */
    data object ShareholdersMeeting :
        InventoryRecentEventFilterOption(listOf(InventoryRecentEvent.ShareholdersMeeting))

    /**
     * 法人說明會
     */
    data object InvestorConference :
        InventoryRecentEventFilterOption(listOf(InventoryRecentEvent.InvestorConference))

    /**
     * 自行買回庫藏股
     */
    data object TreasuryStock :
        InventoryRecentEventFilterOption(listOf(InventoryRecentEvent.TreasuryStock))

    /**
     * 現金增資
     */
    data object CapitalIncrease :
        InventoryRecentEventFilterOption(listOf(InventoryRecentEvent.CapitalIncrease))

    /**
     * 股份轉換
     */
    data object ShareTransfer :
        InventoryRecentEventFilterOption(listOf(InventoryRecentEvent.ShareTransfer))

    /**
     * 召開股東常會(發布年報)
     */
    data object AnnualReportAnnounce :
        InventoryRecentEventFilterOption(listOf(InventoryRecentEvent.AnnualReportAnnounce))

    /**
     * 處置開始
     */
    data object DisposalStart :
        InventoryRecentEventFilterOption(listOf(InventoryRecentEvent.DisposalStart))

    /**
     * 處置結束
     */
    data object DisposalEnd :
        InventoryRecentEventFilterOption(listOf(InventoryRecentEvent.DisposalEnd))

    /**
     * 股利公告
     */
    data object DividendAnnounce :
        InventoryRecentEventFilterOption(listOf(InventoryRecentEvent.DividendAnnounce))

    /**
     * 除權息日
     */
    data object ExRightOrDividendDate :
        InventoryRecentEventFilterOption(
            listOf(
                InventoryRecentEvent.ExDividendDate,
                InventoryRecentEvent.ExRightDate
            )
        )

    /**
     * 月營收公告
     */
    data object MonthlyRevenueAnnounce :
        InventoryRecentEventFilterOption(listOf(InventoryRecentEvent.MonthlyRevenueAnnounce))

    /**
     * 季報公告
     */
    data object QuarterlyReportAnnounce :
        InventoryRecentEventFilterOption(listOf(InventoryRecentEvent.QuarterlyReportAnnounce))

    companion object {
        // Built on first access and then cached. It keeps the order of the groups and of the
        // options inside each group, and flatMap keeps duplicates, so an option placed in two
        // groups would be listed twice.
        val all: List<InventoryRecentEventFilterOption> by lazy {
            InventoryRecentEventFilterGroup.all.flatMap {
                it.options
            }
        }
    }
}

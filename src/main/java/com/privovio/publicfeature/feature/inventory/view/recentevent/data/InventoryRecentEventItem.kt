/*
 * Defines the rows of a recent-events list as a sealed hierarchy: a date header, an event title
 * under a date, and content rows that each describe one event for one stock. Each content leaf
 * fixes its event and its sortIndex in its constructor call and passes one of its own date fields
 * up as the row date. Callers therefore pass only stock and event data. listKey turns any row into
 * a string built from the date in milliseconds, adding the event name for titles and content, and
 * the stock id and sortIndex for content. The 28 content leaves use sortIndex values 1 through 28,
 * each value once.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.data

import java.util.Calendar

/**
 * Because the class is sealed, the when in listKey covers DateHeader, EventTitle and Content
 * without an else branch, and a new direct subtype must be added there. For example, a
 * QuarterlyReport for stock id 2330 dated at 1000 ms gives content_1000_, then the event name,
 * then _2330_3.
 */
sealed class InventoryRecentEventItem {

    /**
     * 拿 key 值：
     * 日期：日期
     * 類型：日期 + 事件
     * 內容：日期 + 事件 + 股票Id + 排序index
     */
    val listKey: String
        get() = when (this) {
            is DateHeader -> "date_${date.timeInMillis}"
            is EventTitle -> "title_${date.timeInMillis}_${event.name}"
            is Content -> "content_${date.timeInMillis}_${event.name}_${stockId}_$sortIndex"
        }

    /**
     * These constants are private to the outer class but reachable from the nested Content
     * classes. Only ShareholdersMeeting and ShareTransfer use these names; every other variant
     * passes its sortIndex as a literal.
     */
    companion object {
        /**
         * This value sits between SharePayment.Second (14) and InvestorConference.First (16).
         */
        private const val SHAREHOLDERS_MEETING_INDEX = 15
        /**
         * This value follows InvestorConference.Second (17) and precedes CapitalIncrease (20). It
         * must stay unique because sortIndex is part of the content key.
         */
        private const val SHARE_TRANSFER_FIRST_INDEX = 18
        /**
         * Used by ShareTransfer.Second; it is one above the first transfer index, so two transfer
         * rows for one stock and date still get different keys.
         */
        private const val SHARE_TRANSFER_SECOND_INDEX = 19
    }

    /**
     * The key uses only the date's milliseconds, so dayDiffFromToday has no effect on listKey, and
     * two headers with equal instants share a key. Because timeInMillis includes the time of day,
     * Calendars for the same day at different times give different keys.
     */
    data class DateHeader(
        val date: Calendar,
        val dayDiffFromToday: Long
    ) : InventoryRecentEventItem()

    /**
     * The key is the date's milliseconds plus the event name, so a title is distinguished only by
     * its instant and its event.
     */
    data class EventTitle(
        val date: Calendar,
        val event: InventoryRecentEvent,
    ) : InventoryRecentEventItem()

    /**
     * 內容
     */
    sealed class Content(
        /**
         * 排序index
         */
        open val sortIndex: Int,
        /**
         * 日期
         */
        open val date: Calendar,
        /**
         * 事件
         */
        val event: InventoryRecentEvent
    ) : InventoryRecentEventItem() {
        /**
         * Each leaf supplies this as a constructor property; it is the only stock field that goes
         * into listKey.
         */
        abstract val stockId: String
        /**
         * Not part of listKey, so two rows that differ only in stock name share a key.
         */
        abstract val stockName: String

        /**
         * The row date is the annual report date, and sortIndex is fixed at 4, right after
         * QuarterlyReport (3).
         */
        data class AnnualReport(
            override val stockId: String,
            override val stockName: String,
            val annualReportDate: Calendar,
            val annualReportEps: Double
        ) : Content(
            date = annualReportDate,
            event = InventoryRecentEvent.AnnualReportAnnounce,
            sortIndex = 4
        )

        /**
         * sortIndex 20 places this after the share transfer rows (18, 19) and before the disposal
         * rows (21, 22). Only capitalIncreaseNewShares may be null.
         */
        data class CapitalIncrease(
            override val stockId: String,
            override val stockName: String,
            val capitalIncreaseDate: Calendar,
            val capitalIncreaseNewShares: Double?,
            val capitalIncreaseCategory: String
        ) : Content(
            date = capitalIncreaseDate,
            event = InventoryRecentEvent.CapitalIncrease,
            sortIndex = 20
        )





        /**
         * 月營收公布
         * @property sortIndex Int
         * @property date Calendar
         */
        sealed class MonthlyRevenueAnnouncement(
            override val sortIndex: Int,
            override val date: Calendar,
        ) : Content(sortIndex, date, InventoryRecentEvent.MonthlyRevenueAnnounce) {

            /**
             * Each leaf passes this value to the parent constructor as date, so it is also the
             * date used in listKey.
             */
            abstract val monthlyRevenueAnnounceDate: Calendar
            abstract val monthlyConsolidatedRevenue: Double
            /**
             * None of the three revenue values enters listKey.
             */
            abstract val monthlyConsolidatedRevenueYoyGrowth: Double

            /**
             * sortIndex 1, the lowest of all content rows.
             */
            data class First(
                override val stockId: String,
                override val stockName: String,
                override val monthlyRevenueAnnounceDate: Calendar,
                override val monthlyConsolidatedRevenue: Double,
                override val monthlyConsolidatedRevenueYoyGrowth: Double,
            ) : MonthlyRevenueAnnouncement(1, monthlyRevenueAnnounceDate)

            /**
             * Apart from sortIndex 2, this has the same fields as First, so a First and a Second
             * row for the same stock and date still get different keys.
             */
            data class Second(
                override val stockId: String,
                override val stockName: String,
                override val monthlyRevenueAnnounceDate: Calendar,
                override val monthlyConsolidatedRevenue: Double,
                override val monthlyConsolidatedRevenueYoyGrowth: Double,
            ) : MonthlyRevenueAnnouncement(2, monthlyRevenueAnnounceDate)
        }

        /**
         * 季報公布
         * @property stockId String
         * @property stockName String
         * @property quarterlyReportDate Calendar
         * @property quarterlyReportEps Double
         */
        data class QuarterlyReport(
            override val stockId: String,
            override val stockName: String,
            val quarterlyReportDate: Calendar,
            val quarterlyReportEps: Double
        ) : Content(3, quarterlyReportDate, InventoryRecentEvent.QuarterlyReportAnnounce)


        /**
         * The row date is the declaration date, not the ex-dividend or ex-right date. The leaves
         * take sortIndex 5, 10 and 24.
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
             * Each leaf passes this to the constructor, where it becomes the row date.
             */
            abstract val declarationDate: Calendar

            /**
             * This field and the three after it may be null, unlike their non-null counterparts in
             * ExDividend, ExRight, CashPayment and SharePayment.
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
             * sortIndex 10, right after SharePayment.First (9).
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

            /**
             * sortIndex 24, right after TreasuryStock (23). The Third leaves of the five dividend
             * groups take 24 to 28.
             */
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



        /**
         * The private constructor means only the nested leaves can extend this class. Each leaf
         * passes its exDividendDate as the row date.
         */
        sealed class ExDividend private constructor(
            override val sortIndex: Int,
            override val date: Calendar
        ): Content(
            sortIndex = sortIndex,
            date = date,
            event = InventoryRecentEvent.ExDividendDate
        ) {
            /**
             * sortIndex 6, right after DividendDeclaration.First (5).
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

            /**
             * sortIndex 11, right after DividendDeclaration.Second (10).
             */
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

            /**
             * sortIndex 25, right after DividendDeclaration.Third (24).
             */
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
             * These abstract members are declared after the leaves, which Kotlin allows; every
             * leaf overrides all four.
             */
            abstract val cashDividend: Double

            /**
             * Each leaf passes this same value to the constructor as the row date.
             */
            abstract val exDividendDate: Calendar

            abstract val shareHoldings: Long

            abstract val totalDividend: Double

        }



        /**
         * The leaves pass exRightsDate as the row date, with sortIndex 7, 12 and 26.
         */
        sealed class ExRight(
            override val sortIndex: Int,
            override val date: Calendar
        ) : Content(sortIndex, date, InventoryRecentEvent.ExRightDate) {

            abstract val exRightsDate: Calendar
            abstract val stockDividend: Double
            abstract val shareHoldings: Long
            abstract val totalDividend: Double

            /**
             * sortIndex 7, between ExDividend.First (6) and CashPayment.First (8).
             */
            data class First(
                override val stockId: String,
                override val stockName: String,
                override val exRightsDate: Calendar,
                override val stockDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : ExRight(7, exRightsDate)

            data class Second(
                override val stockId: String,
                override val stockName: String,
                override val exRightsDate: Calendar,
                override val stockDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : ExRight(12, exRightsDate)

            data class Third(
                override val stockId: String,
                override val stockName: String,
                override val exRightsDate: Calendar,
                override val stockDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : ExRight(26, exRightsDate)
        }



        /**
         * There are only two leaves, at 16 and 17, both placed after ShareholdersMeeting (15).
         */
        sealed class InvestorConference(
            override val sortIndex: Int,
            override val date: Calendar,
        ) : Content(sortIndex, date, InventoryRecentEvent.InvestorConference) {

            abstract val investorConferenceDate: Calendar
            /**
             * Time and location are plain strings kept as given; only the Calendar date is used in
             * listKey.
             */
            abstract val investorConferenceTime: String
            abstract val investorConferenceLocation: String

            data class First(
                override val stockId: String,
                override val stockName: String,
                override val investorConferenceDate: Calendar,
                override val investorConferenceTime: String,
                override val investorConferenceLocation: String,
            ) : InvestorConference(
                sortIndex = 16,
                date = investorConferenceDate,
            )

            data class Second(
                override val stockId: String,
                override val stockName: String,
                override val investorConferenceDate: Calendar,
                override val investorConferenceTime: String,
                override val investorConferenceLocation: String,
            ) : InvestorConference(
                sortIndex = 17,
                date = investorConferenceDate,
            )
        }



        /**
         * 股票股利發放日事件
         */
        sealed class SharePayment(
            override val sortIndex: Int,
            override val date: Calendar
        ) : Content(sortIndex, date, InventoryRecentEvent.SharePaymentDate) {

            /**
             * This becomes the row date. The leaves use sortIndex 9, 14 and 28.
             */
            abstract val paymentDate: Calendar
            abstract val stockDividend: Double
            abstract val shareHoldings: Long
            abstract val totalDividend: Double

            data class First(
                override val stockId: String,
                override val stockName: String,
                override val paymentDate: Calendar,
                override val stockDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : SharePayment(9, paymentDate)

            data class Second(
                override val stockId: String,
                override val stockName: String,
                override val paymentDate: Calendar,
                override val stockDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : SharePayment(14, paymentDate)

            data class Third(
                override val stockId: String,
                override val stockName: String,
                override val paymentDate: Calendar,
                override val stockDividend: Double,
                override val shareHoldings: Long,
                override val totalDividend: Double
            ) : SharePayment(28, paymentDate)
        }



        /**
         * A cash dividend payment event; the sort index of each variant fixes its position in the list.
         */
        sealed class CashPayment private constructor(
            override val sortIndex: Int,
            override val date: Calendar
        ) :
            Content(sortIndex, date, InventoryRecentEvent.CashPaymentDate) {

            /**
             * This is passed up as the row date. The private constructor limits subclasses to the
             * nested leaves, which take sortIndex 8, 13 and 27.
             */
            abstract val paymentDate: Calendar

            abstract val cashDividend: Double
            abstract val shareHoldings: Long
            abstract val totalDividend: Double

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



        // Items for a stock's disposal period: its start and end dates and the disposal measure.
        sealed class Disposal(
            override val sortIndex: Int,
            override val date: Calendar,
            event: InventoryRecentEvent
        ) : Content(sortIndex, date, event) {
            /**
             * Both leaves hold the start and end dates. DisposalStart uses the start date as its
             * row date and DisposalEnd uses the end date, each with its own event, so one disposal
             * period gives rows under two different dates.
             */
            abstract val disposalStartDate: Calendar
            abstract val disposalEndDate: Calendar
            abstract val disposalMeasure: String

            /**
             * sortIndex 21, keyed on disposalStartDate.
             */
            data class DisposalStart(
                override val stockId: String,
                override val stockName: String,
                override val disposalStartDate: Calendar,
                override val disposalEndDate: Calendar,
                override val disposalMeasure: String
            ) : Disposal(21, disposalStartDate, InventoryRecentEvent.DisposalStart)

            /**
             * sortIndex 22, keyed on disposalEndDate, so it never shares a key with the matching
             * DisposalStart row.
             */
            data class DisposalEnd(
                override val stockId: String,
                override val stockName: String,
                override val disposalStartDate: Calendar,
                override val disposalEndDate: Calendar,
                override val disposalMeasure: String
            ) : Disposal(22, disposalEndDate, InventoryRecentEvent.DisposalEnd)
        }


        /**
         * The row date is shareholdersMeetingDate. extraordinaryGeneralMeeting is kept as given
         * and is not part of listKey.
         */
        data class ShareholdersMeeting(
            override val stockId: String,
            override val stockName: String,
            val shareholdersMeetingDate: Calendar,
            val extraordinaryGeneralMeeting: String
        ) : Content(
            sortIndex = SHAREHOLDERS_MEETING_INDEX,
            date = shareholdersMeetingDate,
            event = InventoryRecentEvent.ShareholdersMeeting
        )

        /**
         * As with ExDividend and CashPayment, the private constructor means only the nested First
         * and Second can extend this class.
         */
        sealed class ShareTransfer private constructor(
            override val sortIndex: Int,
            override val date: Calendar
        ) : Content(sortIndex, date, InventoryRecentEvent.ShareTransfer) {
            abstract val shareTransferDate: Calendar
            abstract val shareTransferIdentity: String
            /**
             * This is a Double, while the shareHoldings fields of the dividend and payment rows
             * are Long.
             */
            abstract val shareTransferSheets: Double
            abstract val shareTransferMethod: String

            data class First(
                override val stockId: String,
                override val stockName: String,
                override val shareTransferDate: Calendar,
                override val shareTransferIdentity: String,
                override val shareTransferSheets: Double,
                override val shareTransferMethod: String
            ) : ShareTransfer(
                sortIndex = SHARE_TRANSFER_FIRST_INDEX,
                date = shareTransferDate
            )

            data class Second(
                override val stockId: String,
                override val stockName: String,
                override val shareTransferDate: Calendar,
                override val shareTransferIdentity: String,
                override val shareTransferSheets: Double,
                override val shareTransferMethod: String
            ) : ShareTransfer(
                sortIndex = SHARE_TRANSFER_SECOND_INDEX,
                date = shareTransferDate
            )
        }



        /**
         * The row date is treasuryStockRepurchaseStartDate, not treasuryStockDate, so the row is
         * placed and keyed under the repurchase start. sortIndex is 23.
         */
        data class TreasuryStock(
            override val stockId: String,
            override val stockName: String,
            val treasuryStockDate: Calendar,
            val treasuryStockRepurchaseStartDate: Calendar,
            val treasuryStockRepurchaseEndDate: Calendar,
            val treasuryStockRepurchaseCategory: String,
            val treasuryStockRepurchasePurpose: String
        ) : Content(23, treasuryStockRepurchaseStartDate, InventoryRecentEvent.TreasuryStock)
    }
}

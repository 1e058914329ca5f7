/*
 * Models the dated corporate events shown on a calendar as one sealed hierarchy, so a `when` over
 * `CalendarEvent` must handle all ten subclasses. Each subclass passes its own private name
 * constant to the base class, so callers supply only times, schedules and any extra fields.
 * `SuspendTrade` and `TreasuryStock` take a start and end time and hand the start to
 * `timeInMillis`, so code that sorts or groups by `timeInMillis` places these events at their
 * start. Because `eventName` is not a constructor property of any subclass, data-class equality
 * and `copy` ignore it.
 */
package com.privovio.publicfeature.domain.usecase.calendar.data

/**
 * 行事曆事件
 *
 * @param eventName 事件名稱
 * @param timeInMillis 事件發生時間(毫秒)
 * @param schedules 行程列表
 */
sealed class CalendarEvent(
    open val eventName: String,
    open val timeInMillis: Long,
    open val schedules: List<Schedule>
) {

    /**
     * 法說會
     */
    data class LegalPersonMeeting(
        override val timeInMillis: Long,
        override val schedules: List<Schedule>
    ) : CalendarEvent(
        eventName = LEGAL_PERSON_MEETING_EVENT_NAME,
        timeInMillis = timeInMillis,
        schedules = schedules
    )

    /**
     * 月營收公告
     */
    data class MonthlyRevenueAnnouncement(
        override val timeInMillis: Long,
        override val schedules: List<Schedule>
    ) : CalendarEvent(
        eventName = MONTHLY_REVENUE_EVENT_NAME,
        timeInMillis = timeInMillis,
        schedules = schedules
    )

    /**
     * 股東會
     */
    data class ShareholderMeeting(
        override val timeInMillis: Long,
        override val schedules: List<Schedule>
    ) : CalendarEvent(
        eventName = SHAREHOLDER_MEETING_EVENT_NAME,
        timeInMillis = timeInMillis,
        schedules = schedules
    )

    /**
     * 增資新股
     *
     * @param source 來源
     * @param type 類型
     */
    data class CapitalIncrease(
        override val timeInMillis: Long,
        override val schedules: List<Schedule>,
        val source: CapitalIncreaseSource,
        val type: String
    ) : CalendarEvent(
        eventName = CAPITAL_INCREASE_EVENT_NAME,
        timeInMillis = timeInMillis,
        schedules = schedules
    )

    /**
     * 財報公告
     */
    data class FinancialStatementAnnouncement(
        override val timeInMillis: Long,
        override val schedules: List<Schedule>
    ) : CalendarEvent(
        eventName = FINANCIAL_STATEMENT_EVENT_NAME,
        timeInMillis = timeInMillis,
        schedules = schedules
    )

    /**
     * 暫停交易
     *
     * @param startTimeInMillis 暫停交易的開始時間(毫秒)
     * @param endTimeInMillis 暫停交易的結束時間, 如果是 [END_TIME_TBD]代表時間未定, 若不是, 則為實際暫停結束的時間(毫秒)
     * @param schedules 行程列表
     */
    data class SuspendTrade(
        val startTimeInMillis: Long,
        val endTimeInMillis: Long,
        override val schedules: List<Schedule>,
    ) : CalendarEvent(
        eventName = SUSPEND_TRADE_EVENT_NAME,
        timeInMillis = startTimeInMillis,
        schedules = schedules
    ) {

        // Since this is `Long.MAX_VALUE`, an undetermined end compares later than any real end
        // time, so a check such as `endTimeInMillis >= now` treats the suspension as still
        // running. Compare against this constant before treating the end as a real timestamp.
        companion object {
            /**
             * 如果結束時間是 [END_TIME_TBD]代表時間未定.
             * 若不是, 則為實際暫停結束的時間
             */
            const val END_TIME_TBD = Long.MAX_VALUE
        }
    }

    /**
     * 除息
     *
     * @param cashDividend 現金股利
     */
    data class CashDividend(
        override val timeInMillis: Long,
        override val schedules: List<Schedule>,
        val cashDividend: Double,
    ) : CalendarEvent(
        eventName = CASH_DIVIDEND_EVENT_NAME,
        timeInMillis = timeInMillis,
        schedules = schedules
    )

    /**
     * 除權
     *
     * @param shareDividend 股票股利
     */
    data class ShareDividend(
        override val timeInMillis: Long,
        override val schedules: List<Schedule>,
        val shareDividend: Double,
    ) : CalendarEvent(
        eventName = SHARE_DIVIDEND_EVENT_NAME,
        timeInMillis = timeInMillis,
        schedules = schedules
    )

    /**
     * 申報轉讓
     */
    data class ShareTransfer(
        /**
         * 申報轉讓時間
         */
        override val timeInMillis: Long,
        override val schedules: List<Schedule>,

        /**
         * 轉讓方式
         */
        val method: String,
    ) : CalendarEvent(
        eventName = SHARE_TRANSFER_EVENT_NAME,
        timeInMillis = timeInMillis,
        schedules = schedules
    )

    /**
     * 庫藏股
     */
    data class TreasuryStock(
        val startTimeInMillis: Long,
        val endTimeInMillis: Long,
        override val schedules: List<Schedule>,
        val lowestPrice: Double
    ) : CalendarEvent(
        eventName = TREASURY_STOCK_EVENT_NAME,
        timeInMillis = startTimeInMillis,
        schedules = schedules
    )

    /**
     * The ten names are private, so `eventName` on an instance is the only way to read them. Each
     * subclass uses a different one, so the name alone tells the event kind. These strings are the
     * display text, and editing one changes `eventName` for every instance of that subclass.
     */
    companion object {
        private const val LEGAL_PERSON_MEETING_EVENT_NAME = "法說會"
        private const val MONTHLY_REVENUE_EVENT_NAME = "月營收公告"
        private const val SHAREHOLDER_MEETING_EVENT_NAME = "股東會"
        /**
         * The name carries neither `source` nor `type`, so all capital increase events share the
         * same `eventName`; read those fields to tell them apart.
         */
        private const val CAPITAL_INCREASE_EVENT_NAME = "增資新股"
        private const val FINANCIAL_STATEMENT_EVENT_NAME = "財報公告"
        private const val SUSPEND_TRADE_EVENT_NAME = "暫停交易"
        private const val CASH_DIVIDEND_EVENT_NAME = "除息"
        private const val SHARE_DIVIDEND_EVENT_NAME = "除權"
        private const val SHARE_TRANSFER_EVENT_NAME = "申報轉讓"
        /**
         * Like `SuspendTrade`, `TreasuryStock` reports its start as `timeInMillis`, but its
         * `endTimeInMillis` has no undetermined-end constant of its own.
         */
        private const val TREASURY_STOCK_EVENT_NAME = "庫藏股"
    }
}

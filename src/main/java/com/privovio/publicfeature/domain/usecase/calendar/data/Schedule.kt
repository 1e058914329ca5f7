/*
 * Models a stock's calendar events as a sealed hierarchy, where each event has a display name and
 * a start and end time in milliseconds. Most subtypes are data classes that take one timestamp and
 * pass it through the secondary constructor, so their start equals their end. The two suspension
 * periods pass a real range instead. Names come from the private companion constants, except where
 * a subtype builds its name from constructor arguments.
 */
package com.privovio.publicfeature.domain.usecase.calendar.data

/**
 * Properties are open so the range subtypes can redeclare start and end as their own constructor
 * properties, which puts them into the generated equals and hashCode.
 */
sealed class Schedule(
    open val name: String,
    open val startTimeMillis: Long,
    open val endTimeMillis: Long,
) {

    // Single-day schedule: start and end are the same moment.
    constructor(name: String, timeInMillis: Long) : this(name, timeInMillis, timeInMillis)

    /**
     * These are private, but the nested subclasses below can still reach them and pass them on as
     * name, so callers see the labels only through name.
     */
    companion object {
        private const val CASH_DIVIDEND_PAYMENT_NAME = "現金股利發放日"
        private const val CASH_DIVIDEND_NAME = "除息日"
        private const val FINANCIAL_STATEMENT_ANNOUNCEMENT_NAME = "財報公告"
        private const val FINAL_SHORT_COVERING_NAME = "融券最後回補日"
        private const val FINAL_SHARE_TRANSFER_NAME = "最後過戶日"
        private const val LEGAL_PERSON_MEETING_NAME = "法說會"
        private const val MONTHLY_REVENUE_ANNOUNCEMENT_NAME = "月營收公告"
        private const val SHAREHOLDER_MEETING_NAME = "股東會"
        private const val SUSPEND_SHARE_TRANSFER_NAME = "停止過戶期間"
        private const val SUSPEND_SHORT_SALE_NAME = "停止融券期間"
        private const val SUSPEND_TRADE_START_NAME = "暫停交易日期"
        private const val SUSPEND_TRADE_END_NAME = "恢復交易日期"
        private const val SUSPEND_TRADE_END_TBD_NAME = "未定"
        private const val TREASURY_STOCK_START_NAME = "買回起期"
        private const val TREASURY_STOCK_END_NAME = "買回迄期"
        private const val SHARE_DIVIDEND_PAYMENT_NAME = "股票股利發放日"
        private const val SHARE_DIVIDEND_NAME = "除權日"
    }

    /**
     * The name is whatever method string the caller passes, so this subtype has no fixed label.
     */
    data class ShareTransferStart(val method: String, val timeInMillis: Long) :
        Schedule(method, timeInMillis)

    /**
     * The name joins source.value and type with a full-width comma: for example, source value A
     * and type B give "A，B". Equality compares time, source and type.
     */
    data class CapitalIncrease(
        val timeInMillis: Long,
        val source: com.privovio.publicfeature.domain.usecase.calendar.data.CapitalIncreaseSource,
        val type: String
    ) : Schedule("${source.value}，${type}", timeInMillis)

    data class CashDividend(val timeInMillis: Long) :
        Schedule(CASH_DIVIDEND_NAME, timeInMillis)

    data class CashDividendPayment(val timeInMillis: Long) :
        Schedule(CASH_DIVIDEND_PAYMENT_NAME, timeInMillis)

    data class FinalShareTransfer(val timeInMillis: Long) :
        Schedule(FINAL_SHARE_TRANSFER_NAME, timeInMillis)

    data class FinalShortCovering(val timeInMillis: Long) :
        Schedule(FINAL_SHORT_COVERING_NAME, timeInMillis)

    data class FinancialStatementAnnouncement(val timeInMillis: Long) :
        Schedule(FINANCIAL_STATEMENT_ANNOUNCEMENT_NAME, timeInMillis)

    data class LegalPersonMeeting(val timeInMillis: Long) :
        Schedule(LEGAL_PERSON_MEETING_NAME, timeInMillis)

    data class MonthlyRevenueAnnouncement(val timeInMillis: Long) :
        Schedule(MONTHLY_REVENUE_ANNOUNCEMENT_NAME, timeInMillis)

    data class ShareholderMeeting(val timeInMillis: Long) :
        Schedule(SHAREHOLDER_MEETING_NAME, timeInMillis)

    /**
     * Start and end are overridden so the whole range takes part in data-class equality, whereas
     * single-day subtypes compare only timeInMillis.
     */
    data class SuspendShareTransfer(
        override val startTimeMillis: Long,
        override val endTimeMillis: Long
    ) : Schedule(SUSPEND_SHARE_TRANSFER_NAME, startTimeMillis, endTimeMillis)

    data class SuspendShortSale(
        override val startTimeMillis: Long,
        override val endTimeMillis: Long
    ) : Schedule(SUSPEND_SHORT_SALE_NAME, startTimeMillis, endTimeMillis)

    data class SuspendTradeStart(val timeInMillis: Long) :
        Schedule(SUSPEND_TRADE_START_NAME, timeInMillis)

    data class SuspendTradeEnd(val timeInMillis: Long) :
        Schedule(SUSPEND_TRADE_END_NAME, timeInMillis)

    /**
     * This is a plain class, so two separate instances are never equal. Both times are
     * Long.MAX_VALUE, which places it after every real timestamp in any ordering by time.
     */
    class SuspendTradeEndToBeDecided :
        Schedule(SUSPEND_TRADE_END_TBD_NAME, Long.MAX_VALUE)

    /**
     * lowestPrice is stored only on this subtype and never appears in name. TreasuryStockEnd below
     * follows the same pattern.
     */
    data class TreasuryStockStart(val timeInMillis: Long, val lowestPrice: Double) :
        Schedule(TREASURY_STOCK_START_NAME, timeInMillis)

    data class TreasuryStockEnd(val timeInMillis: Long, val lowestPrice: Double) :
        Schedule(TREASURY_STOCK_END_NAME, timeInMillis)

    data class ShareDividendPayment(val timeInMillis: Long) :
        Schedule(SHARE_DIVIDEND_PAYMENT_NAME, timeInMillis)

    data class ShareDividend(val timeInMillis: Long) :
        Schedule(SHARE_DIVIDEND_NAME, timeInMillis)
}

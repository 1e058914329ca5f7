/*
 * Models an upcoming stock event as a closed set of subclasses, each fixing the display name
 * passed to the private base constructor while the caller supplies only the day count. Because the
 * constructor is private, only the nested subclasses can create events.
 */
package com.privovio.publicfeature.stockevent.usecase

sealed class UseCaseStockEvent private constructor(
    val name: String,
    val remaining: Int
) {
    /**
     * Only zero yields the literal "今天"; any other count, including a negative one, is formatted
     * as the number before "天後", e.g. 3 gives "3 天後".
     */
    val remainingString: String
        get() = if (remaining == 0) "今天" else "$remaining 天後"

    class ExcludeDividend(remaining: Int) : UseCaseStockEvent(name = "除息", remaining)
    class ExcludeRight(remaining: Int) : UseCaseStockEvent(name = "除權", remaining)
    class FinancialStatement(remaining: Int) : UseCaseStockEvent(name = "財報公告", remaining)
    class Disposition(remaining: Int) : UseCaseStockEvent(name = "處置結束", remaining)
    class ShareholdersMeeting(remaining: Int) : UseCaseStockEvent(name = "股東會", remaining)
    class InvestorConference(remaining: Int) : UseCaseStockEvent(name = "法說會", remaining)
    class TransferRegistration(remaining: Int) : UseCaseStockEvent(name = "申報轉讓", remaining)
    class MonthlyRevenue(remaining: Int) : UseCaseStockEvent(name = "月營收公告", remaining)
    class NewShareIssuance(remaining: Int) : UseCaseStockEvent(name = "增資新股", remaining)
}

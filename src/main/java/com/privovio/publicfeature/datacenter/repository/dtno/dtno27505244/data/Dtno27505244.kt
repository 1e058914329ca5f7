/*
 * Holds one stock's record as plain strings: meeting, capital increase, treasury stock, trade
 * suspension, share transfer, announcement, dividend and par value fields. Two constants sit
 * beside them.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27505244.data

/**
 * Every field defaults to an empty string, so a missing value reads as "" rather than null, and a
 * partial record can be built with named arguments.
 */
data class Dtno27505244(
    val stockId: String = "",
    val stockName: String = "",
    val legalPersonMeetingStart1: String = "",
    val legalPersonMeetingStart2: String = "",
    val legalPersonMeetingDetail1: String = "",
    val legalPersonMeetingDetail2: String = "",
    val capitalIncreaseDate: String = "",
    val capitalIncreaseSource: String = "",
    val capitalIncreaseType: String = "",
    val treasuryStockStart: String = "",
    val treasuryStockEnd: String = "",
    val treasuryStockType: String = "",
    val treasuryStockReason: String = "",
    val treasuryStockLowestPrice: String = "",
    val suspendTradeStart: String = "",
    val suspendTradeEnd: String = "",
    val transferIdentity: String = "",
    val transferMethod: String = "",
    val transferThousandShare: String = "",
    val transferStart: String = "",
    val transferEnd: String = "",
    val monthlyRevenueAnnouncement: String = "",
    val financialStatementAnnouncement: String = "",
    val shareDividend: String = "",
    val cashDividend: String = "",
    val shareholderMeeting: String = "",
    val shareholderMeetingType: String = "",
    val parValue: String = "",
) {
    companion object {
        /**
         * A String like the fields, so it can be compared with == without parsing.
         */
        const val HAS_ANNOUNCEMENT = "0"
        /**
         * Eight digits, so it sorts after any real date of the same eight-digit form under plain
         * string comparison.
         */
        const val RESUME_DATE_TBD = "99991231"
    }
}

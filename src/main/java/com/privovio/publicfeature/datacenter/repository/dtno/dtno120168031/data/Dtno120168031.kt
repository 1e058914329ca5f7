/*
 * Holds one dated record whose fields are all strings defaulting to empty, so an instance can be
 * built with any subset of arguments; the companion keeps shared string constants.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno120168031.data

data class Dtno120168031(
    val date: String = "",
    val legalPersonMeeting: String = "",
    val capitalIncreaseNewStock: String = "",
    val treasuryStock: String = "",
    val shareTransfer: String = "",
    val monthlyRevenueAnnouncement: String = "",
    val financialStatementAnnouncement: String = "",
    val shareTransferMethod: String = "",
    val treasuryStockLowestPrice: String = ""

) {
    /**
     * Values repeat across constants: all four HAS_ constants equal "0" and both SEVEN_DAYS
     * constants equal "7", so a matching value alone can't tell them apart.
     */
    companion object {
        const val SEVEN_DAYS_AFTER_LEGAL_PERSON_MEETING = "7"
        const val SEVEN_DAYS_AFTER_CAPITAL_INCREASE_NEW_STOCK = "7"
        const val HAS_TREASURY_STOCK = "0"
        const val HAS_SHARE_TRANSFER = "0"
        const val HAS_MONTHLY_REVENUE_ANNOUNCEMENT = "0"
        const val HAS_FINANCIAL_STATEMENT_ANNOUNCEMENT = "0"
    }
}

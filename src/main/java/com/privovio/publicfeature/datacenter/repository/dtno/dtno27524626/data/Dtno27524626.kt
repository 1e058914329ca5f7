/*
 * Holds one stock's corporate-event record: day counts, announcement and trading-suspension
 * fields, and capital-change details, all as strings except a nullable lowest treasury price.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27524626.data

data class Dtno27524626(
    val date: String,
    // 距離法人說明會時間，還剩幾天
    val legalPersonMeeting: String,
    // 距離新增股本基準日期，還剩幾天
    val capitalIncrease: String,
    // 距離減資銷除股數基準日期，還剩幾天
    val treasuryStock: String,
    // 距離股票轉讓期間起始日期，還剩幾天
    val shareTransfer: String,

    val monthlyRevenueAnnouncement: String,
    val financialStatementAnnouncement: String,
    val suspendTradeStart: String,
    val suspendTradeEnd: String,

    val shareTransferMethod: String,
    val capitalIncreaseSource: String,
    val capitalIncreaseType: String,
    // 庫藏鎖股的最低買賣價格
    val treasuryStockLowestPrice: Double?,
) {

    /**
     * Values are strings so they line up with the String fields above; all five HAS_ constants
     * equal "0".
     */
    companion object {
        /**
         * 法人說明會開始7天後
         */
        const val SEVEN_DAYS_AFTER_LEGAL_PERSON_MEETING = "7"

        const val HAS_MONTHLY_REVENUE_ANNOUNCEMENT = "0"

        const val HAS_FINANCIAL_STATEMENT_ANNOUNCEMENT = "0"

        const val HAS_TREASURY_STOCK = "0"

        /**
         * Equal to HAS_TREASURY_STOCK, so these constants cannot be told apart by value.
         */
        const val HAS_CAPITAL_INCREASE = "0"

        const val HAS_SHARE_TRANSFER = "0"
    }
}

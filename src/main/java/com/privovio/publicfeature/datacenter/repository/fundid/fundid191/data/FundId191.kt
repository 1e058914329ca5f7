/*
 * Holds one stock event record, such as a dividend or shareholder meeting, with its
 * share-transfer, short-sale and dividend payment dates. Every field is a String that defaults to
 * empty, so a record can be built from any subset of values, and no dates or amounts are parsed
 * here.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.fundid191.data

data class FundId191(

    /**  股票代碼 */
    val stockId: String = "",

    /**  股票名稱 */
    val stockName: String = "",

    /**  事件發生日期 */
    val eventDate: String = "",

    /**  事件 */
    val eventName: String = "",

    /**  最後過戶日 */
    val finalShareTransferDate: String = "",

    /**  停止過戶起始日 */
    val suspendShareTransferStartDate: String = "",

    /**  停止過戶截止日 */
    val suspendShareTransferEndDate: String = "",

    /**  最後回補日 */
    val finalShortCoveringDate: String = "",

    /**  停止融券交易起始日 */
    val suspendShortSaleStartDate: String = "",

    /**  停止融券交易截止日 */
    val suspendShortSaleEndDate: String = "",

    /**  每股股票股利 */
    val shareDividend: String = "",

    /**  每股現金股利 */
    val cashDividend: String = "",

    /**  股利配發日 */
    val shareDividendPaymentDate: String = "",

    /**  現金股利配發日 */
    val cashDividendPaymentDate: String = ""
) {
    /**
     * Event-name labels for ex-rights (stock dividend), ex-dividend (cash dividend) and
     * shareholder meeting events.
     */
    companion object {
        const val EVENT_TYPE_SHARE_DIVIDEND = "除權"
        const val EVENT_TYPE_CASH_DIVIDEND = "除息"
        const val EVENT_TYPE_SHAREHOLDER_MEETING = "股東會"
    }
}

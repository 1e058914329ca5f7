/*
 * Holds one stock's shareholder souvenir record, including remaining buy days, the deadline and
 * how odd lots qualify. The nested enum maps numeric codes 1 to 3 to those conditions.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno82621939.data

/** 零股是否分配紀念品 */
data class Dtno82621939(
    /** 股票代號 */
    val stockId: String,
    /** 股票名稱 */
    val stockName: String,
    /** 股東紀念品 */
    val souvenirs: String,
    /** 剩餘可買幾天 */
    val remainingBuyDays: Int?,
    /** 零股發送紀念品條件, enum  */
    val oddLotDeliverType: OddLotSouvenirsDeliverType?,
    /** 是否需要寄發通知 */
    val isOddLotSendNotice: Boolean,
    /** 截止日期 */
    val lastBuyDate: String
){
    /** 零股發送紀念品條件 */
    enum class OddLotSouvenirsDeliverType(val code: Int) {
        /** 達一千股公司贈送紀念品 */
        Conditional(1),
        /** 零股不送股東紀念品 */
        None(2),
        /** 零股同常股送股東紀念品 */
        AllDeliver(3);

        companion object {
            fun valueOf(code: String?): OddLotSouvenirsDeliverType? {
                // A null or non-numeric code such as "abc" returns null here, and a number with no
                // entry, such as "5", also ends as null from firstOrNull.
                val codeNumber = code?.toIntOrNull() ?: return null
                return entries.firstOrNull { it.code == codeNumber }
            }
        }
    }
}

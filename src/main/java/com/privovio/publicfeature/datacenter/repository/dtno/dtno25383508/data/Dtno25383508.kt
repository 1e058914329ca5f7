/*
 * Holds one stock's industry, listing, price-range and valuation figures in a single immutable
 * record. The moving-average arrangement is kept as an enum decoded from a string code.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno25383508.data

data class Dtno25383508(
    val industryId: String,
    val industryName: String,
    val industryDivisionId: String,
    val industryDivisionName: String,
    val businessScope: String,
    /**
     * 資本額 (億)
     */
    val capitalStockInHundredMillion: Double,
    /**
     * 市值 (億)
     */
    val marketValueInHundredMillion: Double,
    /**
     * 西元年
     */
    val listedYear: Int,
    /**
     * 本益比
     */
    val peRatio: Double,
    /**
     * 預估本益比
     */
    val estimatePeRatio: Double,
    /**
     * 股淨比
     */
    val pbRatio: Double,
    /**
     * 年度股東權益報酬率
     */
    val yearlyRoe: Double,
    /**
     * 年度殖利率
     */
    val yieldRate: Double,
    /**
     * 是否排列
     */
    val maStatus: MaStatus,
    /**
     * 近一年來最高收盤價
     */
    val highestPriceInYear: Double,
    /**
     * 近3年來最高收盤價
     */
    val highestPriceInThreeYear: Double,
    /**
     * 近一年來最低收盤價
     */
    val lowestPriceInYear: Double,
    /**
     * 近3年來最低收盤價
     */
    val lowestPriceInThreeYear: Double
) {
    /**
     * Each constant carries the string code it is matched against when decoding. Codes must stay
     * distinct, because lookup returns the first match in declaration order.
     */
    enum class MaStatus(val code: String) {
        BearArrange("-1"),
        NoArrange("0"),
        BullArrange("1"),
        Unknown("");

        companion object {
            fun fromCode(code: String?): MaStatus {
                // A null code, or any code not listed, falls back to Unknown, so decoding never
                // throws; for example "1" gives BullArrange and "2" gives Unknown.
                return values().find { it.code == code } ?: Unknown
            }
        }
    }
}

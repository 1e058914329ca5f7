package com.privovio.publicfeature.datacenter.repository.dtno.dtno29175694.data

/**
 * 個股基本面
 */
data class Dtno29175694(
    /**
     * 股票代號
     */
    val commodityId: String,
    /**
     * 股票名稱
     */
    val commodityName: String,
    /**
     * 類股代號
     */
    val industryId: String,
    /**
     * 類股名稱
     */
    val industryName: String,
    /**
     * 業務範圍
     */
    val businessScope: String,
    /**
     * 實收資本額(億元)
     */
    val capitalStockInHundredMillion: Double,
    /**
     * 總市值(億元)
     */
    val marketValueInHundredMillion: Double,
    /**
     * 上市年數
     */
    val listedYear: Int,
    /**
     * 上市日期
     */
    val listedDate: String,
    /**
     * 上櫃日期
     */
    val psbListedDate: String,
    /**
     * 年ROE(%)
     */
    val yearlyRoe: Double,
    /**
     * 稅後淨利(千元)
     */
    val profitInThousand: Long,
    /**
     * 淨值(千元)
     */
    val equityInThousand: Long,
    /**
     * 殖利率
     */
    val yieldRate: Double,
    /**
     * 現金股利(元)
     */
    val cashDividend: Double,
    /**
     * 5MA / 20MA / 60MA排列狀態
     */
    val maStatus: MaStatus,
    /**
     * 收盤價
     */
    val closingPrice: Double,
    /**
     * 5MA
     */
    val ma5: Double,
    /**
     * 20MA
     */
    val ma20: Double,
    /**
     * 60MA
     */
    val ma60: Double,
    /**
     * 一年來最高價(元)
     */
    val highestPriceInYear: Double,
    /**
     * 三年來最高價(元)
     */
    val highestPriceInThreeYear: Double,
    /**
     * 一年來最低價(元)
     */
    val lowestPriceInYear: Double,
    /**
     * 三年來最低價(元)
     */
    val lowestPriceInThreeYear: Double,
) {
    /**
     * 5MA / 20MA / 60MA排列狀態
     *
     * @property statusCode 代碼
     */
    enum class MaStatus(val statusCode: String) {
        /**
         * Declared first, so its ordinal is 0 and it sorts before the three arrangement states;
         * moving it changes every ordinal. Its statusCode matches none of "-1", "0" or "1", so it
         * never collides with a real arrangement code.
         */
        Unknown(""),

        /**
         * 空頭排列(5MA<20MA<60MA)
         */
        BearArrange("-1"),

        /**
         * 無排列
         */
        NoArrange("0"),

        /**
         * 多頭排列(5MA>20MA>60MA)
         */
        BullArrange("1")
    }
}

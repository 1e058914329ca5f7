/*
 * Carries one snapshot of an index as immutable values: market value totals, company counts by
 * direction and price limit, the day's price range, change in points and percent, and estimates
 * for the day. It has no behaviour beyond what a data class generates, such as equality and copy.
 */
package com.privovio.publicfeature.index.calculation

data class IndexCalculation(
    /**
     * 標的代碼
     */
    val id: String,

    /**
     * 累計價值
     */
    val accumulationTotalPrice: Double,

    /**
     * 總市值
     */
    val totalPrice: Double,

    /**
     * 指數
     */
    val index: Int,

    /**
     * 跌停檔數
     */
    val hitLimitDownCompanyCount: Int,

    /**
     * 漲停檔數
     */
    val hitLimitUpCompanyCount: Int,

    /**
     * 跌家數
     */
    val fallCompanyCount: Int,

    /**
     * 漲家數
     */
    val riseCompanyCount: Int,

    /**
     * 系統毫秒
     */
    val timeInMillis: Long,

    /**
     * 實際的點位變化 (非百分比)
     */
    val change: Double,

    /**
     * 實際的點位變化百分比
     */
    val changeRatio: Double,

    val close: Double,
    val low: Double,
    val high: Double,
    val open: Double,

    /**
     * 估計今日變動百分比
     */
    val estimatedRatio: Double,

    /**
     * 估計今天點位
     */
    val estimatedValue: Double,

    /**
     * 平均點位
     */
    val averagePrice: Double
)

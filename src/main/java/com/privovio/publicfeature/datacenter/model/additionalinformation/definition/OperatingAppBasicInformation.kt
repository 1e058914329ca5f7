/*
 * Holds one stock's revenue-announcement record as an immutable data class extending
 * AdditionalInformation: identifiers and dates as non-null strings, revenue and growth figures
 * mostly nullable, and two price-return fields that are always present. The companion object
 * supplies the type name, key path and cache strategy as class-level constants rather than
 * per-record values.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 公司簡介營運應用
 *
 */
data class OperatingAppBasicInformation(
    /**
     * 股票代碼
     */
    val commKey: String,
    /**
     * 股票名稱
     */
    val commName: String,
    /**
     * 公告日期
     */
    val announcementDate: String,
    /**
     * 營收連續創N月新高
     */
    val revenueHitsNMonthHigh: Int?,
    /**
     * 本月是否為營收歷史新高
     */
    val revenueHitsRecordHigh: Int?,
    /**
     * 單月營收：單位：億元
     */
    val monthlyRevenueOf100MillionYuan: Double?,
    /**
     * 累計營收：單位：億元
     */
    val accumulatedRevenueOf100MillionYuan: Double?,
    /**
     * 單月營收YoY
     */
    val monthlyRevenueYoy: Double?,
    /**
     * 累計營收YoY
     */
    val accumulatedYoy: Double?,
    /**
     * 日期
     */
    val date: String,
    /**
     * 實際成長率
     */
    val realGrowthRate: Double?,
    /**
     * 預估成長率
     */
    val estimatedGrowthRate: Double?,
    /**
     * 預估累計營收
     */
    val estimatedAccRevenue: Double?,
    /**
     * 成本價
     */
    val costPrice: Double?,
    /**
     * 公告日期 T+4 日收盤價
     */
    val closePriceAnnouncementTPlus4: Double,
    /**
     * 公告日期 T-3交易日到公告日期 T+2交易日的報酬率
     */
    val quoteChangeAnnouncementTMinus3: Double
) : AdditionalInformation() {

    /**
     * These values are shared by every instance and can be read without constructing a record.
     */
    companion object {
        /**
         * This literal equals the class's simple name, so renaming the class does not change it.
         */
        const val TYPE_NAME = "OperatingAppBasicInformation"
        /**
         * The path has a single segment, "Key", with no nesting.
         */
        val KEY_NAME_PATH = listOf("Key")
        /**
         * Built once from the amount 1 and the unit minutes.
         */
        val CACHE_STRATEGY = CacheStrategy.Plus(1L, TimeUnit.MINUTES)
    }
}

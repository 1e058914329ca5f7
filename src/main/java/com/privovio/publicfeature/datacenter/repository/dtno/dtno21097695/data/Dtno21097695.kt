/*
 * Holds one stock's revenue, gross-margin, earnings-per-share, return-on-equity and debt-ratio
 * indicators as a single immutable value, with no logic of its own.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21097695.data

/**
 * The record-high indicators are typed Double rather than Boolean, while the N-month and N-quarter
 * counts are Int. As a data class, its equals, hashCode, toString and copy cover all fourteen
 * constructor fields, so two rows match only when every indicator matches.
 */
data class Dtno21097695(
    /**
     * //股票代碼
     */
    val stockId: String,
    /**
     * //股票名稱
     */
    val stockName: String,
    /**
     * //單月合併營收是否創新高
     */
    val consolidatedRevenueInASingleMonthHitARecordHigh: Double,
    /**
     * //單月合併營收創幾月新高(N)
     */
    val consolidatedRevenueInASingleMonthHitsANewHighInNMonths: Int,
    /**
      //單月合併營收年增率N個月都大於0
     */
    val singleMonthConsolidatedRevenueAnnualGrowthRateEvenNMonthsGreaterThanZero: Int,

    /**
     * //單月合併營收年增率
     */
    val singleMonthConsolidatedRevenueAnnualGrowthRate: Double,

    /**
     * //累計合併營收成長率
     */
    val cumulativeConsolidatedRevenueGrowthRate: Double,

    /**
     * //毛利率是否創歷史新高
     */
    val grossProfitMarginHitARecordHigh: Double,

    /**
     * //每股稅後盈餘是否創歷史新高
     */
    val afterTaxEarningsPerShareHitARecordHigh: Double,

    /**
     * //每股稅後盈餘是否創幾季來新高(N)
     */
    val afterTaxEarningsPerShareHitANewHighInNQuarters: Int,

    /**
     * //稅後股東權益報酬率是否創歷史新高
     */
    val afterTaxReturnOnShareholdersEquityRateHitARecordHigh: Double,

    /**
     * //單季股東權益報酬率
     */
    val singleQuarterReturnOnEquityRate: Double,

    /**
     * //營業利益率是否創歷史新高
     */
    val operatingProfitRatioHitARecordHigh: Double,

    /**
     * //負債比
     */
    val debtRatio: Double
)

/*
 * Holds one investment product record as a value: its code, name, asset type and region as
 * required strings, then closing price plus return and volatility figures for the last three years
 * and for full history as nullable numbers, two nullable dates, an ETF type code and two age
 * flags.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno102718103.data

import java.util.Calendar

/**
 * Every numeric figure and both dates may be null, so readers must handle a missing value; the two
 * age flags are stored as given and are not derived from the dates here.
 */
data class Dtno102718103(
    /**
     * 商品代號
     */
    val id: String,
    /**
     * 商品名稱
     */
    val name: String,
    /**
     * 資產類型
     */
    val assetType: String,
    /**
     * 投資區域
     */
    val investmentArea: String,
    /**
     * 近日收盤價
     */
    val recentDaysClosingPrice: Double?,
    /**
     * 近三年年化報酬率
     */
    val annualizedRateOfReturnInThePastThreeYears: Double?,
    /**
     * 近三年年化波動率
     */
    val volatilityInThePastThreeYears: Double?,
    /**
     * 歷史年化報酬
     */
    val historicalAnnualizedRateOfReturn: Double?,
    /**
     * 歷史波動
     */
    val historicalVolatility: Double?,
    /**
     * 日期
     */
    val datesInTheLastThreeYears: Calendar?,
    /**
     * 基金淨值報酬率
     */
    val netAssetReturnRateInThePastThreeYears: Double?,
    /**
     * 基金淨值標準差
     */
    val standardDeviationInTheLastThreeYears: Double?,
    /**
     * 日期
     */
    val fundListingDate: Calendar?,
    /**
     * 歷史股價報酬率
     */
    val historicalEquityReturnRate: Double?,
    /**
     * 歷史股價標準差
     */
    val historicalStandardDeviation: Double?,
    /**
     * ETF 類型代號
     */
    val etfTypeCode: String,
    /**
     * 是否成立未滿一年(ETF)
     */
    val establishedLessThanOneYearAgo: Boolean,
    /**
     * 是否成立未滿三年(ETF)
     */
    val establishedLessThanThreeYearsAgo: Boolean
)

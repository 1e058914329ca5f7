/*
 * Holds one row of stock data as an immutable value, with a code, a name, two classification
 * levels, dividend and introduction text, and numeric return, volatility, price and fund-size
 * figures.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100451276.data

/**
 * Every text field is required, but every numeric field is nullable, so each figure may be absent.
 * As a data class, it compares two rows equal only when all of their fields match.
 */
data class Dtno100451276(
    /*
    股票代碼
     */
    val stockId: String,

    /*
    股票名稱
     */
    val stockName: String,

    /*
    一級分類
     */
    val classificationFirstLevel: String,

    /*
    二級分類
     */
    val classificationSecondLevel: String,

    /*
    配息標籤
     */
    val dividendLabel: String,

    /*
    現金股利殖利率
     */
    val cashDividendYield: Double?,

    /*
    過去一個月報酬率
     */
    val returnRateInThePastMonth: Double?,

    /*
    過去一年年化報酬率
     */
    val annualizedRateOfReturnInThePastYear: Double?,

    /*
    過去一年歷史波動度
     */
    val historicalVolatilityInThePastYear: Double?,

    /*
    過去一年偏差
     */
    val deviationInThePastYear: Double?,

    /*
    折溢價
     */
    val premiumDiscount: Double?,

    /*
    基金規模
     */
    val fundSize: Double?,

    /*
    近一日收盤價
     */
    val recentDaySClosingPrice: Double?,

    /*
    過去一年收盤價
     */
    val closingPriceInTheLastYear: Double?,

    /*
    是否發放股利
     */
    val whetherToPayDividends: String,

    /*
    簡介
     */
    val introduction: String,
)

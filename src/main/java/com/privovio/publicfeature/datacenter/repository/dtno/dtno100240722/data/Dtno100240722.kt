package com.privovio.publicfeature.datacenter.repository.dtno.dtno100240722.data

/**
 * @param stockId 股票代碼
 * @param stockName 股票名稱
 * @param classificationFirstLevel 第一層分類
 * @param classificationSecondLevel 第二層分類
 * @param dividendLabel 配息標籤
 * @param cashDividendYield 現金殖利率
 * @param returnRateInThePastMonth 過去一個月: 報酬率
 * @param annualizedRateOfReturnInThePastYear 過去一年: 年化報酬率
 * @param historicalVolatilityInThePastYear 過去一年: 歷史波動度
 * @param deviationInThePastYear 過去一年: 乖離率
 * @param premiumDiscount 折溢價
 * @param fundSize ETF 基金規模
 * @param recentDaySClosingPrice 最近交易日之收盤價
 * @param closingPriceInTheLastYear 過去一年收盤價
 * @param whetherToPayDividends 是否固定配息
 * @param introduction ETF 簡介
 * */
data class Dtno100240722(
    val stockId: String,//股票代碼
    val stockName: String,//股票名稱
    val classificationFirstLevel: String,//第一層分類
    val classificationSecondLevel: String,//第二層分類
    val dividendLabel: String,
    val cashDividendYield: Double?,//現金殖利率
    val returnRateInThePastMonth: Double?,//過去一個月: 報酬率
    val annualizedRateOfReturnInThePastYear: Double?,//過去一年: 年化報酬率
    val historicalVolatilityInThePastYear: Double?,//過去一年: 歷史波動度
    val deviationInThePastYear: Double?,//過去一年: 乖離率
    val premiumDiscount: Double?,//折溢價
    val fundSize: Double?,//ETF 基金規模
    val recentDaySClosingPrice: Double?,//最近交易日之收盤價
    val closingPriceInTheLastYear: Double?,//過去一年收盤價
    val whetherToPayDividends: String, //是否固定配息
    val introduction: String
)

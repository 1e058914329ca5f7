package com.privovio.publicfeature.datacenter.repository.dtno.dtno100258852.data

/**
 * @param stockName-股票名稱
 * @param classificationFirstLevel-商品類別_第一層
 * @param classificationSecondLevel-商品類別_第二層
 * @param dividendLabel-配發標籤
 * @param cashDividendYield-現金殖利率
 * @param returnRateInThePastMonth-近一月報酬率
 * @param annualizedRateOfReturnInThePastYear-近一年年化報酬率
 * @param historicalVolatilityInThePastYear-近一年歷史波動度
 * @param deviationInThePastYear-近一年乖離率
 * @param premiumDiscount-溢折價幅度
 * @param fundSize-基金規模
 * @param recentDaySClosingPrice-最新交易日收盤價
 * @param closingPriceInTheLastYear-最新交易日呈現一年內股價所處位置
 * @param whetherToPayDividends-是否發股息
 * @param introduction-介紹
 */
data class Dtno100258852(
    val stockId: String,
    val stockName: String,
    val classificationFirstLevel: String,
    val classificationSecondLevel: String,
    val dividendLabel: String,
    val cashDividendYield: Double?,
    val returnRateInThePastMonth: Double?,
    val annualizedRateOfReturnInThePastYear: Double?,
    val historicalVolatilityInThePastYear: Double?,
    val deviationInThePastYear: Double?,
    val premiumDiscount: Double?,
    val fundSize: Double?,
    val recentDaySClosingPrice: Double?,
    val closingPriceInTheLastYear: Double?,
    val whetherToPayDividends: String,
    val introduction: String
)

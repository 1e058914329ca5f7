/*
 * Holds one listed fund's return rates over fixed look-back windows from one month to ten years
 * and since inception, its annualized rates, and closing prices at matching points in time.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85494056.data

/**
 * Every rate and price is a nullable Double, so a window without a value stays null rather than
 * zero; only the id, name and listing date are required.
 */
data class Dtno85494056(
    val stockId: String,
    val stockName:String,
    val returnRateInThePastMonth: Double?,//最近1個月報酬率
    val returnRateInThePastThreeMonths: Double?,//最近3個月報酬率
    val returnRateInThePastSixMonths: Double?,//最近6個月報酬率
    val returnRateInThePastYear: Double?,//最近1年報酬率
    val returnRateInThePastThreeYears: Double?,//最近3年報酬率
    val returnRateInThePastFiveYears: Double?,//最近5年報酬率
    val returnRateInThePastTenYears: Double?,//最近10年報酬率
    val returnRateHistory: Double?,//歷史累積報酬率
    val threeYearsAnnualizedRateOfReturn: Double?,//近三年年化報酬率
    val fiveYearsAnnualizedRateOfReturn: Double?,//近五年年化報酬率
    val tenYearsAnnualizedRateOfReturn: Double?,//近十年年化報酬率
    val historicalAnnualizedRateOfReturn: Double?,//歷史年化報酬率
    val fundListingDate: String,//基金成立日
    val closingPrice: Double?,
    val oneMonthClosingPrice: Double?,
    val threeMonthsClosingPrice: Double?,
    val sixMonthsClosingPrice: Double?,
    val oneYearClosingPrice: Double?,
    val threeYearsClosingPrice: Double?,
    val fiveYearsClosingPrice: Double?,
    val tenYearsClosingPrice: Double?,
)

/*
 * Holds one stock's row of a data-center response, with Gson mapping each JSON key, labelled in
 * Chinese, onto a Kotlin property through @SerializedName. The keys cover the stock code and name,
 * holding ratios by investor type, margin usage rates, day-trading rank, multi-day buy and sell
 * streaks and rankings, and shareholding-tier ratios with their changes. Gson matches only on the
 * annotation strings, so renaming a property leaves the mapping intact, while editing a key string
 * breaks it.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is String?, so a missing or JSON-null key reads as null instead of failing the
 * parse. Numeric values stay as text, so a key such as "外資持股比率(%)" with value "12.5" yields
 * foreignShareholdingRatio = "12.5". Callers must parse these strings and handle null or
 * non-numeric input themselves.
 */
data class Dtno21097699Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("外資持股比率(%)")
    val foreignShareholdingRatio: String?,
    @SerializedName("投信持股比率(%)")
    val investmentCreditHoldingRatio: String?,
    @SerializedName("自營商持股比率(%)")
    val ownerSShareholdingRatio: String?,
    @SerializedName("資使用率")
    val capitalUtilizationRate: String?,
    @SerializedName("券使用率")
    val couponUsageRate: String?,
    @SerializedName("融資維持率(%)")
    val financingMaintenanceRate: String?,
    @SerializedName("當沖量排名")
    val equivalentRanking: String?,
    @SerializedName("外資連N日買超")
    val foreignInvestorsBuyMoreThanNDays: String?,
    @SerializedName("外資連N日買轉賣")
    val foreignInvestmentBuysAndResellsInNDays: String?,
    @SerializedName("外資近1日買賣超金額(千)排名")
    val rankingOfForeignInvestmentOverThePast1Day: String?,
    @SerializedName("外資近5日買賣超金額(千)排名")
    val rankingOfForeignInvestmentOverThePast5Days: String?,
    @SerializedName("投信近1日買賣超金額(千)排名")
    val rankingOfCreditInvestmentOverThePast1Day: String?,
    @SerializedName("投信近5日買賣超金額(千)排名")
    val rankingOfOverAmountTransactionsInThePast5Days: String?,
    @SerializedName("自營商近1日買賣超金額(千)")
    val theSelfEmployedTraderHasBoughtAndSoldOverTheLastDay: String?,
    @SerializedName("自營商近5日買賣超金額(千)")
    val theSelfEmployedTraderHasBoughtAndSoldInThePast5Days: String?,
    @SerializedName("Top15主力連N日買")
    val top15MainForceWithNDayPurchase: String?,
    @SerializedName("Top15主力買賣超創N日新高")
    val top15MajorTradingSuperHitsNDayHigh: String?,
    @SerializedName("近1日主力買賣超(%)")
    val inThePast1DayTheMainTradingSuperRate: String?,
    @SerializedName("近5日主力買賣超(%)")
    val inThePast5DaysTheMainTradingSuperRate: String?,
    @SerializedName("1000張以上佔集保比率(%)")
    val moreThan1000SheetsAccountedForThePercentageOfCollectiveInsurance: String?,
    @SerializedName("100張以下佔集保比率(%)差額")
    val lessThan100SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio: String?,
    @SerializedName("1000張以上佔集保比率(%)差額")
    val lessThan1000SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio: String?,
    @SerializedName("100張以下佔集保比率(%)")
    val lessThan100SheetsAccountedForThePercentageOfCollectiveInsurance: String?,
    @SerializedName("全體及其關係人持股比例(%)")
    val shareholdingRatioOfAllAndItsRelatedParties: String?,
    @SerializedName("全體及其關係人持股比例增減")
    val increaseOrDecreaseInTheShareholdingRatioOfAllAndItsRelatedParties: String?
)

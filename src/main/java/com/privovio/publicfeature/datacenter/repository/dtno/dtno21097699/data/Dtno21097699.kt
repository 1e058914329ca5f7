/*
 * Holds one stock's row of holding, margin, trading-rank and shareholding-distribution figures as
 * a plain immutable record, with each field's meaning given in its trailing comment.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21097699.data

/**
 * Every property is a non-null val set only through the constructor, so each row must be built
 * with all values at once and cannot change later. As a data class, equals, hashCode and copy
 * cover all fields, so two rows with the same stockId but any differing figure are unequal. Ratios
 * and rates are Double while rankings and day counts are Int.
 */
data class Dtno21097699(
    val stockId: String, // 股票代號
    val stockName: String, // 股票名稱
    val foreignShareholdingRatio: Double, // 外資持股比例
    val investmentCreditHoldingRatio: Double, // 投信持股比例
    val ownerSShareholdingRatio: Double, // 負責人持股比例
    val capitalUtilizationRate: Double, // 資金運用率
    val couponUsageRate: Double, // 券資比
    val financingMaintenanceRate: Double, // 融資維持率
    val equivalentRanking: Int, // 等值排名
    val foreignInvestorsBuyMoreThanNDays: Int, // 外資買超天數
    val foreignInvestmentBuysAndResellsInNDays: Int, // 外資隔日沖完成天數
    val rankingOfForeignInvestmentOverThePast1Day: Int, // 近1日外資買超排名
    val rankingOfForeignInvestmentOverThePast5Days: Int, // 近5日外資買超排名
    val rankingOfCreditInvestmentOverThePast1Day: Int, // 近1日投信買超排名
    val rankingOfOverAmountTransactionsInThePast5Days: Int, // 近5日超額交易排名
    val theSelfEmployedTraderHasBoughtAndSoldOverTheLastDay: Double, // 近1日自營商買賣超
    val theSelfEmployedTraderHasBoughtAndSoldInThePast5Days: Double, // 近5日自營商買賣超
    val top15MainForceWithNDayPurchase: Int, // 前15大主力N日內達買超
    val top15MajorTradingSuperHitsNDayHigh: Int, // 前15大主力買超創N日新高
    val inThePast1DayTheMainTradingSuperRate: Double, // 近1日主力買超佔成交比
    val inThePast5DaysTheMainTradingSuperRate: Double, // 近5日主力買超佔成交比
    val moreThan1000SheetsAccountedForThePercentageOfCollectiveInsurance: Double, // 大於1000張佔集保比例
    val lessThan100SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio: Double, // 小於100張佔集保比例差
    val lessThan1000SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio: Double, // 小於1000張佔集保比例差
    val lessThan100SheetsAccountedForThePercentageOfCollectiveInsurance: Double, // 小於100張佔集保比例
    val shareholdingRatioOfAllAndItsRelatedParties: Double, // 全體與關係人持股比例
    val increaseOrDecreaseInTheShareholdingRatioOfAllAndItsRelatedParties: Double // 全體與關係人持股之增減
)

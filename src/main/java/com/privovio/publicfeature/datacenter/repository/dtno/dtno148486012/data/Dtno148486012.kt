package com.privovio.publicfeature.datacenter.repository.dtno.dtno148486012.data

/**
 * DTNO 148486012 response
 *
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property foreignShareholdingRatio 外資持股比
 * @property investmentCreditHoldingRatio 投信持股比
 * @property ownerSShareholdingRatio 董監持股比
 * @property capitalUtilizationRate 資金使用率
 * @property couponUsageRate 融券使用率
 * @property financingMaintenanceRate 融資維持率
 * @property equivalentRanking 類股排名
 * @property foreignInvestorsBuyMoreThanNDays 外資買超連續天數
 * @property foreignInvestmentBuysAndResellsInNDays 外資買賣超連續天數
 * @property rankingOfForeignInvestmentOverThePast1Day 近1日外資買超排名
 * @property rankingOfForeignInvestmentOverThePast5Days 近5日外資買超排名
 * @property rankingOfCreditInvestmentOverThePast1Day 近1日投信買超排名
 * @property rankingOfOverAmountTransactionsInThePast5Days 近5日超額成交排名
 * @property theSelfEmployedTraderHasBoughtAndSoldOverTheLastDay 自營商近1日買賣超
 * @property theSelfEmployedTraderHasBoughtAndSoldInThePast5Days 自營商近5日買賣超
 * @property top15MainForceWithNDayPurchase 前15大主力買超連續天數
 * @property top15MajorTradingSuperHitsNDayHigh 前15大主力買賣超創N日新高
 * @property inThePast1DayTheMainTradingSuperRate 近1日主力買賣超比率
 * @property inThePast5DaysTheMainTradingSuperRate 近5日主力買賣超比率
 * @property moreThan1000SheetsAccountedForThePercentageOfCollectiveInsurance 千張以上集保佔比
 * @property lessThan100SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio 百張以下集保佔比增減
 * @property lessThan1000SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio 千張以下集保佔比增減
 * @property lessThan100SheetsAccountedForThePercentageOfCollectiveInsurance 百張以下集保佔比
 * @property shareholdingRatioOfAllAndItsRelatedParties 全體董監及其關係人持股比
 * @property increaseOrDecreaseInTheShareholdingRatioOfAllAndItsRelatedParties 全體董監及其關係人持股增減
 */
data class Dtno148486012(
    val stockId: String,
    val stockName: String,
    val foreignShareholdingRatio: Double?,
    val investmentCreditHoldingRatio: Double?,
    val ownerSShareholdingRatio: Double?,
    val capitalUtilizationRate: Double?,
    val couponUsageRate: Double?,
    val financingMaintenanceRate: Double?,
    val equivalentRanking: Int?,
    val foreignInvestorsBuyMoreThanNDays: Int?,
    val foreignInvestmentBuysAndResellsInNDays: Int?,
    val rankingOfForeignInvestmentOverThePast1Day: Int?,
    val rankingOfForeignInvestmentOverThePast5Days: Int?,
    val rankingOfCreditInvestmentOverThePast1Day: Int?,
    val rankingOfOverAmountTransactionsInThePast5Days: Int?,
    val theSelfEmployedTraderHasBoughtAndSoldOverTheLastDay: Double?,
    val theSelfEmployedTraderHasBoughtAndSoldInThePast5Days: Double?,
    val top15MainForceWithNDayPurchase: Int?,
    val top15MajorTradingSuperHitsNDayHigh: Int?,
    val inThePast1DayTheMainTradingSuperRate: Double?,
    val inThePast5DaysTheMainTradingSuperRate: Double?,
    val moreThan1000SheetsAccountedForThePercentageOfCollectiveInsurance: Double?,
    val lessThan100SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio: Double?,
    val lessThan1000SheetsAccountedForTheDifferenceInTheCollectiveInsuranceRatio: Double?,
    val lessThan100SheetsAccountedForThePercentageOfCollectiveInsurance: Double?,
    val shareholdingRatioOfAllAndItsRelatedParties: Double?,
    val increaseOrDecreaseInTheShareholdingRatioOfAllAndItsRelatedParties: Double?
)

package com.privovio.publicfeature.datacenter.repository.dtno.dtno26622799.data

/**
 * 技術線圖
 * @property date 日期
 * @property kValue K值
 * @property dValue D值
 * @property jValue J值
 * @property dif DIF值
 * @property mACD MACD值
 * @property difMACD DIF減MACD值
 * @property rsi5 RSI5值
 * @property rsi10 RSI10值
 * @property volume 成交量
 * @property priceChangePercentage 股價漲跌百分比
 * @property deviationRatioOfSixMonth 六個月乖離率
 * @property deviationRatioOfTwelveMonth 十二個月乖離率
 * @property deviationRatioOfTwentyFourMonth 二十四個月乖離率
 * @property foreignHolderAmount 外資持股張數
 * @property foreignHolderRatio 外資持股比例
 * @property foreignOverTrade 外資交易額
 * @property trustInventory 投信庫存
 * @property trustHolderRatio 投信持股比例
 * @property trustOverTrade 投信交易額
 * @property capitalRemainder 融資餘額增減百分比(%)
 * @property capitalIncreaseOrDecrease 融資增減金額(M)
 * @property ticketRemainder 融券餘額增減百分比(%)
 * @property ticketIncreaseOrDecrease 融券增減金額(M)
 * @property threeLegalPersonOverTradeTotalCount 三大法人交易總數
 * @property threeLegalPersonHolderRatio 三大法人持股比例
 * @property threeLegalPersonHolderTotalCount 三大法人持股總數
 * @property highestPrice  最高價
 * @property lowestPrice  最低價
 * @property closedPrice  收盤價
 * */
data class Dtno26622799(
    val date: String?,
    val kValue: Double?,
    val dValue: Double?,
    val jValue: Double?,
    val dif: Double?,
    val mACD: Double?,
    val difMACD: Double?,
    val rsi5: Double?,
    val rsi10: Double?,
    val volume: Long?,
    val priceChangePercentage: Double?,
    val deviationRatioOfSixMonth: Double?,
    val deviationRatioOfTwelveMonth: Double?,
    val deviationRatioOfTwentyFourMonth: Double?,
    val foreignHolderAmount: Long?,
    val foreignHolderRatio: Double?,
    val foreignOverTrade: Long?,
    val trustInventory: Long?,
    val trustHolderRatio: Double?,
    val trustOverTrade: Long?,
    val capitalRemainder: Double?,
    val capitalIncreaseOrDecrease: Double?,
    val ticketRemainder: Double?,
    val ticketIncreaseOrDecrease: Double?,
    val threeLegalPersonOverTradeTotalCount: Long?,
    val threeLegalPersonHolderRatio: Double?,
    val threeLegalPersonHolderTotalCount: Long?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closedPrice: Double?,
)

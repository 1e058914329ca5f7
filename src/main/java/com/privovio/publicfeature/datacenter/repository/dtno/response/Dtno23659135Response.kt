package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 自訂 Datacenter 模型回傳資料
 * @property date 日期
 * @property volume 成交量
 * @property foreignHolderAmount 外資持股張數
 * @property foreignHolderRatio 外資持股比例
 * @property foreignOverTrade 外資買賣超
 * @property trustInventory 投信庫存
 * @property trustHolderRatio 投信持股比率
 * @property trustOverTrade 投信買賣超
 * @property dealerHolderRatio 自營商持股比率
 * @property dealerInventory 自營商庫存
 * @property dealerOverTrade 自營商買賣超
 * @property threeLegalPersonOverTradeTotalCount 三大法人買賣超合計
 * @property threeLegalPersonHolderRatio 三大法人持股比率
 * @property threeLegalPersonHolderTotalCount 三大法人持股合計
 * @property hedgingOfDealerOverTrade 自營商買賣超(避險)
 * @property selfTradeOfDealerOverTrade 自營商買賣超(自行買賣)
 * @property mainForceOverTrade 主力買賣超(張數)
 * @property capitalRemainder 資餘額
 * @property capitalIncreaseOrDecrease 資增減
 * @property ticketRemainder 券餘額
 * @property ticketIncreaseOrDecrease 券增減
 * @property dayTradingVolume 當沖成交量
 * @property dayTradingRatio 當沖比率
 * @property nineOfK K(9)
 * @property nineOfD D(9)
 * @property nineOfJ J(9)
 * @property fiveOfRsi RSI(5)
 * @property tenOfRsi RSI(10)
 * @property dif DIF
 * @property mACD MACD
 * @property difMACD DIF-MACD
 * @property priceChangePercentage 漲幅(%)
 * @property ticketCapitalRatio 券資比
 * @property borrowTicketSellRemainder 借券賣出餘額
 * @property fiveDayMainForceOverTrade 5日主力買賣超(%)
 * @property twentyDayMainForceOverTrade 20日主力買賣超(%)
 * @property traderDifference 買賣家數差
 * @property deviationRatioOfTwentyDay 乖離率(20日)
 * @property deviationRatioOfSixtyDay 乖離率(60日)
 * @property financingMaintainRatio 融資維持率(%)
 * @property majorShareHolderStockRatio 大戶(400張以上)持股比率(%)
 * @property majorShareHolderStockRatio1000 大戶(1000張以上)持股比率(%)
 * @property minorShareHolderStockRatio 散戶(100張以下)持股比率(%)
 * @property oneDayMainForceOverTrade 1日主力買賣超
 * @property fundedFocusBuyValue 內資集買值
 * @property mainForceFocusBuyValue 主力集買值
 * @property deviationRatioOfSixDay 乖離率6日
 * @property deviationRatioOfTwelveDay 乖離率12日
 * @property deviationRatioOfTwentyFourDay 乖離率24日
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property closedPrice 收盤價
 */
data class Dtno23659135Response(

    @SerializedName("日期")
    val date: String?,

    @SerializedName("成交量")
    val volume: String?,

    @SerializedName("外資持股張數")
    val foreignHolderAmount: String?,

    @SerializedName("外資持股比率(%)")
    val foreignHolderRatio: String?,

    @SerializedName("外資買賣超")
    val foreignOverTrade: String?,

    @SerializedName("投信庫存")
    val trustInventory: String?,

    @SerializedName("投信持股比率(%)")
    val trustHolderRatio: String?,

    @SerializedName("投信買賣超")
    val trustOverTrade: String?,

    @SerializedName("自營商持股比率(%)")
    val dealerHolderRatio: String?,

    @SerializedName("自營商庫存")
    val dealerInventory: String?,

    @SerializedName("自營商買賣超")
    val dealerOverTrade: String?,

    @SerializedName("三大法人買賣超合計")
    val threeLegalPersonOverTradeTotalCount: String?,

    @SerializedName("三大法人持股比率(%)")
    val threeLegalPersonHolderRatio: String?,

    @SerializedName("三大法人持股合計")
    val threeLegalPersonHolderTotalCount: String?,

    @SerializedName("自營商買賣超(避險)")
    val hedgingOfDealerOverTrade: String?,

    @SerializedName("自營商買賣超(自行買賣)")
    val selfTradeOfDealerOverTrade: String?,

    @SerializedName("主力買賣超(張數)")
    val mainForceOverTrade: String?,

    @SerializedName("資餘")
    val capitalRemainder: String?,

    @SerializedName("資增減")
    val capitalIncreaseOrDecrease: String?,

    @SerializedName("券餘")
    val ticketRemainder: String?,

    @SerializedName("券增減")
    val ticketIncreaseOrDecrease: String?,

    @SerializedName("當沖成交量")
    val dayTradingVolume: String?,

    @SerializedName("當沖比率")
    val dayTradingRatio: String?,

    @SerializedName("K(9)")
    val nineOfK: String?,

    @SerializedName("D(9)")
    val nineOfD: String?,

    @SerializedName("J(9)")
    val nineOfJ: String?,

    @SerializedName("RSI(5)")
    val fiveOfRsi: String?,

    @SerializedName("RSI(10)")
    val tenOfRsi: String?,

    @SerializedName("DIF")
    val dif: String?,

    @SerializedName("MACD")
    val mACD: String?,

    @SerializedName("DIF-MACD")
    val difMACD: String?,

    @SerializedName("漲幅(%)")
    val priceChangePercentage: String?,

    @SerializedName("券資比")
    val ticketCapitalRatio: String?,

    @SerializedName("借券賣出餘額")
    val borrowTicketSellRemainder: String?,

    @SerializedName("5日主力買賣超(%)")
    val fiveDayMainForceOverTrade: String?,

    @SerializedName("20日主力買賣超(%)")
    val twentyDayMainForceOverTrade: String?,

    @SerializedName("買賣家數差")
    val traderDifference: String?,

    @SerializedName("乖離率(20日)")
    val deviationRatioOfTwentyDay: String?,

    @SerializedName("乖離率(60日)")
    val deviationRatioOfSixtyDay: String?,

    @SerializedName("融資維持率(%)")
    val financingMaintainRatio: String?,

    @SerializedName("大戶(400張以上)持股比率(%)")
    val majorShareHolderStockRatio: String?,

    @SerializedName("大戶(1000張以上)持股比率(%)")
    val majorShareHolderStockRatio1000: String?,

    @SerializedName("散戶(100張以下)持股比率(%)")
    val minorShareHolderStockRatio: String?,

    @SerializedName("1日主力買賣超")
    val oneDayMainForceOverTrade: String?,

    @SerializedName("內資集買值")
    val fundedFocusBuyValue: String?,

    @SerializedName("主力集買值")
    val mainForceFocusBuyValue: String?,

    @SerializedName("乖離率6日")
    val deviationRatioOfSixDay: String?,

    @SerializedName("乖離率12日")
    val deviationRatioOfTwelveDay: String?,

    @SerializedName("乖離率24日")
    val deviationRatioOfTwentyFourDay: String?,

    @SerializedName("最高價")
    val highestPrice: String?,

    @SerializedName("最低價")
    val lowestPrice: String?,

    @SerializedName("收盤價")
    val closedPrice: String?
)

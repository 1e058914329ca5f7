/*
 * Holds one row of a weekly stock data response, mapping each Chinese-labelled JSON key to a
 * Kotlin property through Gson's SerializedName. It covers the date, weekly indicator values,
 * volume, price change, holding and trading counts, margin balances and the high, low and closing
 * prices.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so a key missing from the JSON stays null and numbers arrive
 * as text that callers must parse themselves. Gson binds by the annotation strings, not the
 * property names, so a property can be renamed freely, but editing any key string breaks that
 * field's mapping.
 */
data class Dtno28838440Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("週K(9)")
    val kValue: String?,
    @SerializedName("週D(9)")
    val dValue: String?,
    @SerializedName("週J(9)")
    val jValue: String?,
    @SerializedName("週DIF")
    val dif: String?,
    @SerializedName("週MACD")
    val mACD: String?,
    @SerializedName("週DIF-週MACD")
    val difMACD: String?,
    @SerializedName("週RSI(5)")
    val rsi5: String?,
    @SerializedName("週RSI(10)")
    val rsi10: String?,
    @SerializedName("成交量")
    val volume: String?,
    @SerializedName("漲幅(%)")
    val priceChangePercentage: String?,
    @SerializedName("內資週集買值")
    val fundedFocusBuyValue: String?,
    @SerializedName("主力週集買值")
    val mainForceFocusBuyValue: String?,
    @SerializedName("乖離率6週")
    val deviationRatioOfSixWeek: String?,
    @SerializedName("乖離率12週")
    val deviationRatioOfTwelveWeek: String?,
    @SerializedName("乖離率24週")
    val deviationRatioOfTwentyFourWeek: String?,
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
    @SerializedName("資餘")
    val capitalRemainder: String?,
    @SerializedName("資增減")
    val capitalIncreaseOrDecrease: String?,
    @SerializedName("券餘")
    val ticketRemainder: String?,
    @SerializedName("券增減")
    val ticketIncreaseOrDecrease: String?,
    @SerializedName("三大法人買賣超合計")
    val threeLegalPersonOverTradeTotalCount: String?,
    @SerializedName("三大法人持股比率(%)")
    val threeLegalPersonHolderRatio: String?,
    @SerializedName("三大法人持股合計")
    val threeLegalPersonHolderTotalCount: String?,
    @SerializedName("最高價")
    val highestPrice: String?,
    @SerializedName("最低價")
    val lowestPrice: String?,
    @SerializedName("收盤價")
    val closedPrice: String?,
)

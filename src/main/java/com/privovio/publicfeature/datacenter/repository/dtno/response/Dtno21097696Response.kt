/*
 * Holds one Gson-parsed row of per-stock indicators. Each JSON key, given in Chinese in its
 * SerializedName annotation, maps to a nullable String property. Nothing here converts values to
 * numbers, so callers must parse prices, rates and ranks themselves and handle null or non-numeric
 * text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Each property defaults to null, so a key missing from the JSON leaves that property null. The
 * last four properties pair a close price with a 5MA value for each of two periods.
 */
data class Dtno21097696Response(
    @SerializedName("股票代號")
    val stockId: String? = null,
    @SerializedName("歷史高")
    val historicalHigh: String? = null,
    @SerializedName("N日高")
    val nDayHigh: String? = null,
    @SerializedName("5日漲幅")
    val fiveDayIncreaseRate: String? = null,
    @SerializedName("當沖排名")
    val dayTradingRank: String? = null,
    @SerializedName("爆量")
    val burst: String? = null,
    @SerializedName("量N日高")
    val measureNDayHigh: String? = null,
    @SerializedName("月線")
    val moonLine: String? = null,
    @SerializedName("1日漲幅排")
    val oneDayIncreaseRank: String? = null,
    @SerializedName("5日漲幅排")
    val fiveDayIncreaseRank: String? = null,
    @SerializedName("20日漲幅排")
    val twentyDayIncreaseRank: String? = null,
    @SerializedName("外資1日買賣超")
    val oneDayForeignInvestmentBuyAndSell: String? = null,
    @SerializedName("投信1日買賣超")
    val oneDayCreditBuyAndSell: String? = null,
    @SerializedName("近1日主力買賣超(%)")
    val recentOneDayMainBuyAndSellRate: String? = null,
    @SerializedName("近1日主力買賣超")
    val recentOneDayMainBuyAndSell: String? = null,
    @SerializedName("收盤價_近1期")
    val firstPeriodClosePrice: String? = null,
    @SerializedName("5MA_近1期")
    val firstPeriod5ma: String? = null,
    @SerializedName("收盤價_近2期")
    val secondPeriodClosePrice: String? = null,
    @SerializedName("5MA_近2期")
    val secondPeriod5ma: String? = null
)

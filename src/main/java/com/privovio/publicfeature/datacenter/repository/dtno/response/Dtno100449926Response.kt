/*
 * Maps one record of a Gson-deserialized response from its Chinese JSON keys to Kotlin properties.
 * Every property is a nullable String, so an absent key leaves its property null, and yields,
 * returns, prices and fund size stay text that callers must parse.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Units live only in the serialized keys and not in the property names: cashDividendYield and the
 * other "(%)" fields hold percentages, and fundSize is in units of 億元.
 */
data class Dtno100449926Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("分類(第一級)")
    val classificationFirstLevel: String?,
    @SerializedName("分類(第二級)")
    val classificationSecondLevel: String?,
    @SerializedName("配息標籤")
    val dividendLabel: String?,
    @SerializedName("現金股利殖利率(%)")
    val cashDividendYield: String?,
    @SerializedName("近一月報酬率(%)")
    val returnRateInThePastMonth: String?,
    @SerializedName("近一年年化報酬率(%)")
    val annualizedRateOfReturnInThePastYear: String?,
    @SerializedName("近一年歷史波動率(%)")
    val historicalVolatilityInThePastYear: String?,
    @SerializedName("近一年偏離度(%)")
    val deviationInThePastYear: String?,
    @SerializedName("折溢價(%)")
    val premiumDiscount: String?,
    @SerializedName("基金規模(億元)")
    val fundSize: String?,
    @SerializedName("近一日收盤價")
    val recentDaySClosingPrice: String?,
    @SerializedName("近一年收盤價")
    val closingPriceInTheLastYear: String?,
    @SerializedName("是否配息")
    val whetherToPayDividends: String?,
    @SerializedName("簡介")
    val introduction: String?,
)

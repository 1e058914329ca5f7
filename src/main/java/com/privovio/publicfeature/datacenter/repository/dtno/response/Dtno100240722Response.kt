/*
 * Holds one record of a response parsed with Gson, binding each Chinese-labelled JSON key to a
 * Kotlin property through @SerializedName, so the Kotlin names can change freely while the
 * annotation strings must match the payload keys exactly.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is String?, including percentages, prices and fund size, so callers must parse
 * numbers themselves and handle null when a key is absent or its value is JSON null.
 */
data class Dtno100240722Response(

    // 股票代號
    @SerializedName("股票代號")
    val stockId: String?,

    // 股票名稱
    @SerializedName("股票名稱")
    val stockName: String?,

    // 分類(第一級)
    @SerializedName("分類(第一級)")
    val classificationFirstLevel: String?,

    // 分類(第二級)
    @SerializedName("分類(第二級)")
    val classificationSecondLevel: String?,

    // 配息標籤
    @SerializedName("配息標籤")
    val dividendLabel: String?,

    // 現金股利殖利率(%)
    @SerializedName("現金股利殖利率(%)")
    val cashDividendYield: String?,

    // 近一月報酬率(%)
    @SerializedName("近一月報酬率(%)")
    val returnRateInThePastMonth: String?,

    // 近一年年化報酬率(%)
    @SerializedName("近一年年化報酬率(%)")
    val annualizedRateOfReturnInThePastYear: String?,

    // 近一年歷史波動率(%)
    @SerializedName("近一年歷史波動率(%)")
    val historicalVolatilityInThePastYear: String?,

    // 近一年偏離度(%)
    @SerializedName("近一年偏離度(%)")
    val deviationInThePastYear: String?,

    // 折溢價(%)
    @SerializedName("折溢價(%)")
    val premiumDiscount: String?,

    // 基金規模(億元)
    @SerializedName("基金規模(億元)")
    val fundSize: String?,

    // 近一日收盤價
    @SerializedName("近一日收盤價")
    val recentDaySClosingPrice: String?,

    // 近一年收盤價
    @SerializedName("近一年收盤價")
    val closingPriceInTheLastYear: String?,

    // 是否配息
    @SerializedName("是否配息")
    val whetherToPayDividends: String?,

    // 簡介
    @SerializedName("簡介")
    val introduction: String?

)

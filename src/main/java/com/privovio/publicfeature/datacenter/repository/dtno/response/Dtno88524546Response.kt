/*
 * Holds one row of company-profile data parsed by Gson, with each @SerializedName mapping a
 * Chinese JSON key to a property. Every field is a nullable String, so figures like market cap or
 * ratios stay as text, and an absent key gives null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * roe and roe1 read two separate keys that differ only by a trailing 1.
 */
data class Dtno88524546Response(
    @SerializedName("年度")
    val year: String?,
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("個股介紹")
    val stockIntroduction: String?,
    @SerializedName("總市值(億)")
    val marketCap: String?,
    @SerializedName("存續年度")
    val existingYears: String?,
    @SerializedName("董事長")
    val chairMan: String?,
    @SerializedName("營業焦點")
    val businessFocusPoint: String?,
    @SerializedName("產業地位")
    val industrialStatus: String?,
    @SerializedName("產業名稱")
    val industrialName: String?,
    @SerializedName("本益比")
    val peRatio: String?,
    @SerializedName("現金股利殖利率(%)")
    val dividendYield: String?,
    @SerializedName("稅後權益報酬率(%)")
    val roe: String?,
    @SerializedName("經營項目")
    val businessItems: String?,
    @SerializedName("交易所公告殖利率")
    val exchangeDividendYield: String?,
    @SerializedName("稅後權益報酬率(%)1")
    val roe1: String?,
)

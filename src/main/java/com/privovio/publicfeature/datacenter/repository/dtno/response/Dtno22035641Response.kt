package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * dtno:22035641
 */
internal data class Dtno22035641Response(
    @SerializedName("代號") val stockId: String?,
    @SerializedName("名稱") val stockName: String?,
    @SerializedName("產業分類") val industry: String?,
    @SerializedName("股本(億)") val equity: String?,
    @SerializedName("總市值(億)") val marketValue: String?,
    @SerializedName("掛牌年數") val listedYear: String?,
    @SerializedName("近一年最高價") val ceilingPriceInYear: String?,
    @SerializedName("近三年最高價") val ceilingPriceInThreeYears: String?,
    @SerializedName("近一年最低價") val lowestPriceInYear: String?,
    @SerializedName("近三年最低價") val lowestPriceInThreeYears: String?,
    @SerializedName("均線狀態") val averageStatus: String?,
    @SerializedName("本益比") val peRation: String?,
    @SerializedName("股價淨值比") val priceToNetRatio: String?,
    @SerializedName("公開發行年度") val yearOfIssuance: String?,
    @SerializedName("收盤價") val closePrice: String?,
    @SerializedName("5MA") val ma5: String?,
    @SerializedName("20MA") val ma20: String?,
    @SerializedName("60MA") val ma60: String?,
    @SerializedName("公司簡介") val companyProfile: String?,
    @SerializedName("中文公司簡介") val chineseCompanyProfile: String?
)

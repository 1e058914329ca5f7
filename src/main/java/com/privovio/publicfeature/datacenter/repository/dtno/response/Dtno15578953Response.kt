package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 季資料
 */
data class Dtno15578953Response(
    @SerializedName("年季") val yearQuarter: String?,
    @SerializedName("稅前純益") val profitBeforeTax: String?,
    @SerializedName("營業活動") val operating: String?,
    @SerializedName("投資活動") val investment: String?,
    @SerializedName("籌資活動") val fundraising: String?,
    @SerializedName("匯率變動") val exchangeRateChanged: String?,
    @SerializedName("現金增減") val cashChange: String?,
    @SerializedName("期初現金") val cashStart: String?,
    @SerializedName("期末現金") val cashEnd: String?,
    @SerializedName("自由現金流量") val freeCashFlow: String?,
)

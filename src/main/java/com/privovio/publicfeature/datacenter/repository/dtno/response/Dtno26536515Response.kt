/*
 * Maps one yearly dividend row read by Gson, covering dividends, yield, payout ratio and closing
 * price, all as unparsed strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Keys must match the JSON exactly, unit suffixes included.
 */
data class Dtno26536515Response(
    @SerializedName("年度")
    val year: String?,
    @SerializedName("現金股利(元)")
    val cashDividend: String?,
    @SerializedName("股票股利(元)")
    val shareDividend: String?,
    @SerializedName("股利合計(元)")
    val totalDividend: String?,
    @SerializedName("殖利率(%)")
    val yield: String?,
    @SerializedName("盈餘分配率(%)")
    val earningsDistributionRatio: String?,
    @SerializedName("收盤價")
    val closePrice: String?
)

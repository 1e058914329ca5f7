/*
 * Holds one row of a Gson-parsed response. @SerializedName maps its Chinese-labelled JSON keys
 * onto English-named properties, so the keys must match the server's column labels exactly.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so Gson leaves a property null when its key is missing. The
 * ratios stay unparsed text that callers must convert themselves.
 */
data class Dtno15580581Response(
    @SerializedName("年度")
    val yearPeriod: String?,
    @SerializedName("營收成長率")
    val revenueGrowth: String?,
    @SerializedName("毛利率")
    val grossMargin: String?,
    @SerializedName("營業利益率")
    val operatingProfit: String?,
    @SerializedName("稅前純益率")
    val profitBeforeTax: String?,
    @SerializedName("稅後純益率")
    val profitAfterTax: String?,
    @SerializedName("每股盈餘成長率")
    val epsGrow: String?,
    @SerializedName("ROA資產報酬率")
    val roa: String?,
    @SerializedName("ROE權益報酬率")
    val roe: String?,
    @SerializedName("負債比率")
    val liability: String?,
    @SerializedName("流動比率")
    val current: String?,
    @SerializedName("速動比率")
    val quick: String?,
    @SerializedName("現金流量比率")
    val cacheFlow: String?
)

/*
 * Carries one period of ROE, ROA, equity, assets, after-tax profit and closing price, which Gson
 * fills from JSON keyed by Chinese labels, all as nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The date property reads either the 年季 or the 年度 key, so rows keyed either way fill the same
 * field.
 */
data class Dtno26868159Response(
    /** 日期 */
    @SerializedName(value = "年季", alternate = arrayOf("年度"))
    val date: String? = null,

    /** roe */
    @SerializedName("ROE")
    val roe: String? = null,

    /** roa */
    @SerializedName("ROA")
    val roa: String? = null,

    /** 權益總計 */
    @SerializedName("權益總計")
    val totalEquity: String? = null,

    /** 資產總計 */
    @SerializedName("資產總計")
    val totalAssets: String? = null,

    /** 稅後純益 */
    @SerializedName("稅後純益")
    val netProfitAfterTax: String? = null,
    /** 收盤價 */
    @SerializedName("收盤價")
    val closedPrice: String? = null,
)

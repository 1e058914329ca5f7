/*
 * Gson fills one period's row of ROE, ROA, equity, assets, after-tax profit and close price.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The date field reads either its primary or its alternate key, so two period formats share this
 * class; the null defaults give Kotlin a no-argument constructor.
 */
data class Dtno6155585Response(
    @SerializedName(
        value = "年季",
        alternate = ["年度"]
    )
    val date: String? = null,
    @SerializedName("ROE")
    val roe: String? = null,
    @SerializedName("ROA")
    val roa: String? = null,
    @SerializedName("權益總計")
    val totalEquity: String? = null,
    @SerializedName("資產總計")
    val totalAssets: String? = null,
    @SerializedName("稅後純益")
    val netProfitAfterTax: String? = null,
    @SerializedName("收盤價")
    val closedPrice: String? = null,
)

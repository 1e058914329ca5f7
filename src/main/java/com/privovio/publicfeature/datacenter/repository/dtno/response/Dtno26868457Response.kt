/*
 * Gson turns one JSON row into this class using the Chinese keys in each @SerializedName; every
 * value, numbers included, stays a nullable String that callers must parse.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The date may arrive under either key, and every field defaults to null when its key is absent.
 */
data class Dtno26868457Response(
    @SerializedName(
        value = "年季",
        alternate = ["年度"]
    )
    val date: String? = null,
    @SerializedName("毛利率")
    val profitRatio: String? = null,
    @SerializedName("營利率")
    val operatingRatio: String? = null,
    @SerializedName("稅後純益率")
    val netProfitAfterTaxRatio: String? = null,
    @SerializedName("營業毛利")
    val operatingProfit: String? = null,
    @SerializedName("營業利益")
    val operatingInterest: String? = null,
    @SerializedName("稅後純益")
    val netProfitAfterTax: String? = null,
    @SerializedName("收盤價")
    val closedPrice: String? = null
)

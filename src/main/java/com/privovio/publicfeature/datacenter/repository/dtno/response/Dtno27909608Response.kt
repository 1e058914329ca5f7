/*
 * Holds one yearly row of income figures that Gson fills by matching each JSON key to a property's
 * SerializedName label, not its Kotlin name.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every value is nullable text defaulting to null, so absent keys stay null and callers must parse
 * the numbers themselves.
 */
data class Dtno27909608Response(
    @SerializedName("年度")
    val year: String? = null,
    @SerializedName("營業收入(千)")
    val operatingIncome: String? = null,
    @SerializedName("營業毛利(千)")
    val operatingProfit: String? = null,
    @SerializedName("營業利益(千)")
    val operatingInterest: String? = null,
    @SerializedName("稅前純益(千)")
    val profitBeforeTax: String? = null,
    @SerializedName("稅後純益(千)")
    val profitAfterTax: String? = null,
    @SerializedName("每股稅後盈餘(元)")
    val epsAfterTax: String? = null,
    @SerializedName("毛利率(%)")
    val grossMargin: String? = null,
    @SerializedName("營業利益率(%)")
    val operatingInterestRatio: String? = null,
    @SerializedName("純益率(%)")
    val profitRatio: String? = null,
)

/*
 * Holds one row of a response that Gson fills by matching each @SerializedName key to a property.
 * Every value is a nullable String, including the date, closing price and head counts. A key
 * missing from the JSON therefore comes through as null, and numbers stay as text until a caller
 * parses them.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The properties for 100, 200 and 400 each exist twice, once under a 以下 key and once under a 以上
 * key, so callers must choose the right band.
 */
data class Dtno24311507Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("10張以下(人)")
    val retailHoldings10: String?,
    @SerializedName("20張以下(人)")
    val retailHoldings20: String?,
    @SerializedName("30張以下(人)")
    val retailHoldings30: String?,
    @SerializedName("40張以下(人)")
    val retailHoldings40: String?,
    @SerializedName("50張以下(人)")
    val retailHoldings50: String?,
    @SerializedName("100張以下(人)")
    val retailHoldings100: String?,
    @SerializedName("200張以下(人)")
    val retailHoldings200: String?,
    @SerializedName("400張以下(人)")
    val retailHoldings400: String?,
    @SerializedName("100張以上(人)")
    val majorHoldings100: String?,
    @SerializedName("200張以上(人)")
    val majorHoldings200: String?,
    @SerializedName("400張以上(人)")
    val majorHoldings400: String?,
    @SerializedName("600張以上(人)")
    val majorHoldings600: String?,
    @SerializedName("800張以上(人)")
    val majorHoldings800: String?,
    @SerializedName("1000張以上(人)")
    val majorHoldings1000: String?,
    @SerializedName("收盤價")
    val closingPrice: String?,
    @SerializedName("總人數")
    val totalPeople: String?
)

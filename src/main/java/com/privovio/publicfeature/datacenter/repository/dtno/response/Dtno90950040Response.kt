/*
 * Gson fills one record of this data set from JSON, binding each Chinese key named in
 * @SerializedName to the property below it.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String: a missing key leaves null, and numeric values arrive
 * unparsed.
 */
data class Dtno90950040Response(
    @SerializedName("代號")
    val id: String?,
    @SerializedName("名稱")
    val name: String?,
    @SerializedName("淨未平倉變化")
    val netOpenInterestChange: String?,
    @SerializedName("期貨多空未平倉口數淨額")
    val futuresOpenInterest: String?,
    @SerializedName("期貨多方未平倉口數")
    val futuresBullOpenInterest: String?,
    @SerializedName("期貨空方未平倉口數")
    val futuresBearOpenInterest: String?,
    @SerializedName("昨期貨多方未平倉口數")
    val yesterdayFuturesBullOpenInterest: String?,
    @SerializedName("昨期貨空方未平倉口數")
    val yesterdayFuturesBearOpenInterest: String?,
    @SerializedName("昨期貨多空未平倉口數淨額")
    val yesterdayNetFuturesOpenInterest: String?
)

/*
 * Gson fills this class from one JSON row keyed by Chinese price column names, keeping every value
 * as a nullable String, so callers must parse the numbers and handle null when a key is missing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Internal visibility keeps this type within its module.
 */
internal data class Dtno65409839Response(
    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String?,

    /**
     * 開盤價
     */
    @SerializedName("開盤價")
    val open: String?,

    /**
     * 最高價
     */
    @SerializedName("最高價")
    val high: String?,

    /**
     * 最低價
     */
    @SerializedName("最低價")
    val low: String?,

    /**
     * 收盤價
     */
    @SerializedName("收盤價")
    val close: String?,

    /**
     * 漲跌
     */
    @SerializedName("漲跌")
    val change: String?,

    /**
     * 漲跌幅(%)
     */
    @SerializedName("漲跌幅(%)")
    val changePercentage: String?
)

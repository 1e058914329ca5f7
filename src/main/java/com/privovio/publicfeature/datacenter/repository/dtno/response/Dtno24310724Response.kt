/*
 * Holds one row of a response that Gson parses by its Chinese column labels. Each label maps to a
 * nullable String, so a missing or null key leaves that property null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every value stays text, including the minute interval and the percentage. Callers must parse
 * these themselves and handle null or non-numeric content.
 */
data class Dtno24310724Response(

    /**
     * 日期
     */
    @SerializedName("日期")
    val date: String?,

    /**
     * 撮合循環時間(分)
     */
    @SerializedName("撮合循環時間(分)")
    val matchingIntervalTimeInMinutes: String?,

    /**
     * 可先買後賣現股當沖註記
     */
    @SerializedName("可先買後賣現股當沖註記")
    val dayTradingFlag: String?,

    /**
     * 單筆委託限制數量
     */
    @SerializedName("單筆委託限制數量")
    val singleOrderLimit: String?,

    /**
     * 多筆委託限制數量
     */
    @SerializedName("多筆委託限制數量")
    val multipleOrderLimit: String?,

    /**
     * 款券預收成數(%)
     */
    @SerializedName("款券預收成數(%)")
    val advancesReceivedPercentage: String?
)

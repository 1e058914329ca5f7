/*
 * Gson fills date from either "日期" or "年月", so a response using either key still yields a date.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, giving a no-argument constructor Gson can use.
 */
data class Dtno66882306Response(
    @SerializedName(
        "日期",
        alternate = ["年月"] // 有時候回傳月的字眼是 "年月"
    )
    val date: String? = null,
    @SerializedName("收盤價")
    val close: String? = null,
    @SerializedName("還原收盤價")
    val originalClose: String? = null
)

/*
 * Maps one row of a Gson-parsed response, keyed by Chinese column labels, to nullable String
 * properties.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * The matching-interval key is the same label used in Dtno24310724Response. Remaining days arrive
 * as text, so callers must convert them before comparing.
 */
data class Dtno24311489Response(

    /**
     * 股票代號
     */
    @SerializedName("股票代號")
    val stockId: String?,

    /**
     * 股票名稱
     */
    @SerializedName("股票名稱")
    val stockName: String?,

    /**
     * 處置剩餘天數_最大
     */
    @SerializedName("處置剩餘天數_最大")
    val disposalRemainDays: String?,

    /**
     * 撮合循環時間(分)
     */
    @SerializedName("撮合循環時間(分)")
    val matchingIntervalTimeInMinutes: String?
)

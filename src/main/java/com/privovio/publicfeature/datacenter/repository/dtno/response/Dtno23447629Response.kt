/*
 * Pairs a date with that day's closing price; Gson fills both as unparsed nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno23447629Response(
    @SerializedName("日期")
    val date: String? = null,
    @SerializedName("收盤價")
    val closePrice: String? = null
)

/*
 * Holds a stock's code and name, read by Gson from the JSON keys 股票代號 and 股票名稱.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno23336368Response(
    @SerializedName("股票代號")
    val stockId: String? = null,
    @SerializedName("股票名稱")
    val stockName: String? = null
)

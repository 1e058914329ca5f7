/*
 * Gson fills one date and close-price pair as nullable strings, leaving numeric parsing to
 * callers.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno104278811Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("收盤價")
    val closePrice: String?
)

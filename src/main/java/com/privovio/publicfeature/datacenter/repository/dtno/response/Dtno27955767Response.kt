/*
 * Gson binds one row's date and closing price as nullable text defaulting to null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno27955767Response(
    @SerializedName("日期")
    val date: String? = null,
    @SerializedName("收盤價")
    val closePrice: String? = null
)

/*
 * Gson maps one date and close-price row; absent keys leave the matching property null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno104279806Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("收盤價")
    val closePrice: String?
)

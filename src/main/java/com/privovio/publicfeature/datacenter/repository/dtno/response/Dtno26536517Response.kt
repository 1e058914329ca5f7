/*
 * Maps one row read by Gson that pairs a date with the latest yield, both as text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno26536517Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("最新殖利率")
    val yieldRatio: String?
)

/*
 * Holds one dated row with net value and close price, all nullable strings without defaults.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno21224006Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("淨值")
    val netValue: String?,
    @SerializedName("收盤價")
    val closePrice: String?
)

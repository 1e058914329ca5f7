/*
 * Gson fills this dated row from Chinese-keyed JSON and keeps each of the three volume values as
 * text.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.response

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to an empty string, so absent keys never yield null.
 */
data class FundId159Response(
    @SerializedName("日期")
    val date: String = "",
    @SerializedName("當沖張數")
    val dayTradeVolume: String = "",
    @SerializedName("現股當沖")
    val spotDayTradeVolume: String = "",
    @SerializedName("借券賣出")
    val lendingSellVolume: String = ""
)

/*
 * One dated row that Gson parses from Chinese-keyed JSON, keeping every value as raw text.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.response

import com.google.gson.annotations.SerializedName

data class FundId158Response(
    @SerializedName("日期")
    val date: String = "",
    @SerializedName("主力買賣超")
    val majorVolume: String = "",
    @SerializedName("買賣家數差")
    val volumeDiff: String = ""
)

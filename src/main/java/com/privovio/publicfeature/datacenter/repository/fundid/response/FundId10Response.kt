/*
 * Gson maps each Chinese-keyed JSON field onto a string property, and missing keys keep the
 * empty-string defaults.
 */
package com.privovio.publicfeature.datacenter.repository.fundid.response

import com.google.gson.annotations.SerializedName

data class FundId10Response(
    @SerializedName("日期")
    val date: String = "",
    @SerializedName("買進張數")
    val buyVolume: String = "",
    @SerializedName("賣出張數")
    val sellVolume: String = ""
)

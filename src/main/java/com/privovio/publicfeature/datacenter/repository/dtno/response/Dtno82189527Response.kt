/*
 * Gson row model with four nullable String fields, each bound by @SerializedName to a Chinese JSON
 * key; absent keys stay null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno82189527Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("年化報酬率")
    val annualizedRateOfReturn: String?,
    @SerializedName("成立年數")
    val yearsOfEstablishment: String?
)

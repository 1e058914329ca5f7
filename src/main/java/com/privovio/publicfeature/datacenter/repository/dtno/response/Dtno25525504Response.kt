/*
 * Holds one Gson-parsed JSON row, keyed by Chinese column names, as nullable date, broker-code and
 * summary strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno25525504Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("券商代號")
    val brokerIdWithCPrefix: String?,
    @SerializedName("結論重點摘要")
    val reportSummary: String?
)

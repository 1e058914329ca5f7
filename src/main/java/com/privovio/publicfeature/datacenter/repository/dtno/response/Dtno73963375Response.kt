/*
 * Gson decodes one stock's dividend and yield entry into this class through @SerializedName keys.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Counts and rates arrive as nullable strings, not numbers.
 */
data class Dtno73963375Response(
    @SerializedName("股票代號") val id: String?,
    @SerializedName("股票名稱") val name: String?,
    @SerializedName("配息標籤") val dividendLabel: String?,
    @SerializedName("殖利率標籤") val yieldLabel: String?,
    @SerializedName("連續N年發放現金股利") val nYear: String?,
    @SerializedName("交易所公告殖利率") val yieldRate: String?,
)

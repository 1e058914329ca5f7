/*
 * Gson maps each Chinese column title to a field; lot count and percentage stay as text, and any
 * field may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno59090301Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("張數")
    val lot: String?,
    @SerializedName("比率(%)")
    val percent: String?,
)

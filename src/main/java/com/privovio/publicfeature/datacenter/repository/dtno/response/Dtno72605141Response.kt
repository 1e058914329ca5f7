/*
 * Holds one JSON record that Gson deserializes by matching each annotated key exactly to a
 * property.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Volume and transactionAmount remain strings, so callers must parse them and check each field for
 * null.
 */
data class Dtno72605141Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("股票代號1")
    val stockId1: String?,
    @SerializedName("成交量")
    val volume: String?,
    @SerializedName("成交金額(千)")
    val transactionAmount: String?,
    @SerializedName("ETF類型")
    val etfType: String?
)

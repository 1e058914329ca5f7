/*
 * Gson fills each field from its Chinese JSON key and keeps numbers as text; a missing key leaves
 * that field null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

internal data class Dtno24709180Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("月DIF")
    val dif: String?,
    @SerializedName("月MACD")
    val macd: String?,
    @SerializedName("月DIF-月MACD")
    val difMacd: String?
)

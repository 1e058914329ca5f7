/*
 * Gson maps one JSON row of a date with DIF, MACD and their difference into nullable strings that
 * callers must parse.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno26124749Response(

    @SerializedName("日期")
    val date: String?,

    @SerializedName("DIF")
    val dif: String?,

    @SerializedName("MACD")
    val macd: String?,

    @SerializedName("DIF-MACD")
    val difMacd: String?
)

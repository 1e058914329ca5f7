/*
 * Gson target for one dated row of DIF, MACD and DIF-MACD values, all kept as nullable, unparsed
 * strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno24708991Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("DIF")
    val dif: String?,
    @SerializedName("MACD")
    val macd: String?,
    @SerializedName("DIF-MACD")
    val difMacd: String?,
)

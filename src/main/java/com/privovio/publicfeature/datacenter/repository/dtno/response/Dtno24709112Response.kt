/*
 * Same shape as Dtno24708991Response, but its JSON keys carry a 週 prefix, so each class only reads
 * its own key set.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno24709112Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("週DIF")
    val dif: String?,
    @SerializedName("週MACD")
    val macd: String?,
    @SerializedName("週DIF-週MACD")
    val difMacd: String?,
)

/*
 * Gson target pairing a stock code with its market long/short tendency, both nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno526709Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("盤勢多空")
    val indexTendency: String?
)

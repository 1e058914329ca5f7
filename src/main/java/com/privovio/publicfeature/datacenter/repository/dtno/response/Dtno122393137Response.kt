/*
 * Gson decodes a three-field JSON record here; any key missing from the payload leaves its
 * property null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno122393137Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("成交量")
    val volume: String?
)

/*
 * Gson maps one row pairing a stock ID with its name; either may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno105117436Response(
    @SerializedName("股票代號")
    val commodityId: String?,
    @SerializedName("股票名稱")
    val commodityName: String?
)

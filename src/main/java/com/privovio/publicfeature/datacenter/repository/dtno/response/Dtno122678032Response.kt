/*
 * Holds one dated closing-price row, with both values kept as nullable text that callers must
 * parse.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno122678032Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("收盤價")
    val closingPrice: String?
)

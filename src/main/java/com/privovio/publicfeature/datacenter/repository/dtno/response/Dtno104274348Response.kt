/*
 * Gson maps one dated close-price row; both values stay strings, so callers must parse them.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno104274348Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("收盤價")
    val closePrice: String?
)

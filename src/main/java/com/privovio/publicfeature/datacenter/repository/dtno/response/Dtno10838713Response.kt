/*
 * Gson maps one quarterly profit row onto this class, binding each property to its Chinese JSON
 * key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * All values stay nullable text, so callers parse the numbers themselves.
 */
data class Dtno10838713Response(
    @SerializedName("年季")
    val yearQuarter: String?,
    @SerializedName("營業毛利(千)")
    val grossProfitInThousand: String?,
    @SerializedName("毛利(%)")
    val grossMargin: String?,
    @SerializedName("稅後淨利(千)")
    val netProfitInThousand: String?,
    @SerializedName("稅後純益率(%)")
    val netMargin: String?,
    @SerializedName("收盤價")
    val closePrice: String?
)

package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is null when its column is missing or null in the row, fundListingDate included.
 */
data class Dtno67784004Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("收盤價")
    val closingPrice: String?, // 原始價格
    @SerializedName("基金上市日期")
    val fundListingDate: String?,
    @SerializedName("收盤價(還原)")
    val closePriceRestore: String?// 復權價格
)

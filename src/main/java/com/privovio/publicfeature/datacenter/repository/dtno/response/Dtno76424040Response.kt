/*
 * Binds a JSON row of stock code, name and closing price to nullable Strings, so the price must be
 * parsed before any math.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno76424040Response(
        @SerializedName("股票代號")
        val id: String?,
        @SerializedName("股票名稱")
        val name: String?,
        @SerializedName("收盤價")
        val closePrice: String?
)

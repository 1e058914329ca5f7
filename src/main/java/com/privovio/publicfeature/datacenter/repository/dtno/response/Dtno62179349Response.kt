/*
 * Holds one Gson-decoded row with a stock's code, name, market-cap difference, closing price,
 * change and percent change.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Numbers arrive as strings, so callers must parse them and handle null.
 */
internal data class Dtno62179349Response(
    @SerializedName("代號")
    val code: String?,
    @SerializedName("名稱")
    val name: String?,
    @SerializedName("總市值(億)_差額")
    val marketCapDifference: String?,
    @SerializedName("收盤價")
    val closePrice: String?,
    @SerializedName("漲跌")
    val priceChange: String?,
    @SerializedName("漲幅(%)")
    val priceChangePercent: String?
)

/*
 * Holds one dated row of premium or discount percentage, net asset value and closing price, each a
 * nullable string that Gson fills.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno84665934Response(
    @SerializedName("日期") val date: String?,
    @SerializedName("折溢價(%)") val premiumDiscountPercentage: String?,
    @SerializedName("淨值") val netAssetValue: String?,
    @SerializedName("收盤價") val closingPrice: String?,
)

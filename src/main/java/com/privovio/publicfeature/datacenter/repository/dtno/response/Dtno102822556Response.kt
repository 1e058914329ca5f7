/*
 * Holds one dated closing-price row and its percentage rise, all kept as nullable strings by Gson.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno102822556Response(
    @SerializedName("日期")val date: String?,
    @SerializedName("收盤價")val closingPrice: String?,
    @SerializedName("漲幅(%)")val increase: String?
)

/*
 * Gson target pairing a date with a buy/sell figure, both as nullable strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno872092Response constructor(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("中實戶買賣超")
    val richManVolume: String?,
)

/*
 * Gson target for one dated row whose retail net buy/sell figure stays a nullable string.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

internal data class Dtno515200Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("散戶買賣超")
    val retailVolume: String?,
)

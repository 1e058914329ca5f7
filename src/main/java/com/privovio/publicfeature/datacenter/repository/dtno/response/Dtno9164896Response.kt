/*
 * Gson row pairing a date with a net buy/sell amount in 億.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno9164896Response(
    @SerializedName("日期")
    val date: String?,

    @SerializedName("買賣超金額(億)")
    val value: String?
)

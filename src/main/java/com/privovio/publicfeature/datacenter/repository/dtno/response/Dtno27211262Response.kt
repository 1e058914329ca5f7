package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 漲跌停清單
 */
data class Dtno27211262Response(
    @SerializedName("股票代號")
    val stockId: String?,

    @SerializedName("漲跌停")
    val flag: String?
)

package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * ETF成分比重
 */
internal data class Dtno68018263Response(
    @SerializedName("年度")
    val yyyy: String? = null,
    @SerializedName("標的代號")
    val stockId: String? = null,
    @SerializedName("標的名稱")
    val stockName: String? = null,
    @SerializedName("權重(%)")
    val weight: String? = null
)

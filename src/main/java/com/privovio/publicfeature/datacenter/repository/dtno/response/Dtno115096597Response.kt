package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 產業市值比重 (industry market cap ratio) response
 */
data class Dtno115096597Response(
    @SerializedName("日期")
    val date: String?,

    @SerializedName("產業代號")
    val industryId: String?,

    @SerializedName("產業名稱")
    val industryName: String?,

    @SerializedName("產業市值比重(%)")
    val industryMarketCapRatio: String?
)

/*
 * Holds one dated row of top-ten trader and top-ten specific trader figures, with each Chinese
 * JSON key bound by @SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Each property named ...Change reads the net open interest key, and each property named
 * ...OpenInterest reads the traded lot count key.
 */
data class Dtno47077769Response(
    @SerializedName("代號")
    val id: String?,
    @SerializedName("名稱")
    val name: String?,
    @SerializedName("日期")
    val date: String?,
    @SerializedName("十大交易人淨未平倉")
    val topTenTraderChange: String?,
    @SerializedName("十大交易人交易口數")
    val topTenTraderOpenInterest: String?,
    @SerializedName("十大特定人淨未平倉")
    val topTenSpecificChange: String?,
    @SerializedName("十大特定人交易口數")
    val topTenSpecificOpenInterest: String?
)

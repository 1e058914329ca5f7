/*
 * Gson maps one quarterly row of net profit, equity and return on equity onto this class through
 * the SerializedName keys.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its property null.
 */
data class Dtno10839081Response(
    @SerializedName("年季")
    val yearQuarter: String?,
    @SerializedName("稅後純益(千)")
    val netProfitInThousand: String?,
    @SerializedName("權益總計(千)")
    val assetInThousand: String?,
    @SerializedName("母公司業主權益(千)")
    val equityInThousand: String?,
    @SerializedName("稅後權益報酬率(%)")
    val returnOnEquity: String?,
    @SerializedName("收盤價")
    val closePrice: String?
)

/*
 * Holds one JSON row that Gson fills from the Chinese keys named in each SerializedName
 * annotation.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Yield stays a nullable String, so callers parse it.
 */
data class Dtno21475628Response(
    /**
     * 股票代號
     */
    @SerializedName("股票代號")
    val stockId: String?,
    /**
     * 股票名稱
     */
    @SerializedName("股票名稱")
    val stockName: String?,
    /**
     * 殖利率(交易所公告)
     */
    @SerializedName("殖利率(交易所公告)")
    val yieldRate: String?,
)

/*
 * Holds one Gson-decoded row keyed by Chinese column names; the holding count stays a String, so
 * callers must parse it.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

data class Dtno119953794Response(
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
     * ETF持有檔數
     */
    @SerializedName("ETF持有檔數")
    val etfHoldingCount: String?,
)

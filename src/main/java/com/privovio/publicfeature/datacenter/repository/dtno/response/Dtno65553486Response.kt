package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 【股票】資料集查詢
 */
data class Dtno65553486Response(
    /**
     * 股票代號
     */
    @SerializedName("股票代號")
    val stockId: String? = null,

    /**
     * 股票名稱
     */
    @SerializedName("股票名稱")
    val stockName: String? = null,

    /**
     * 基金代號
     */
    @SerializedName("基金代號")
    val fundId: String? = null,

    /**
     * ETF類型代號
     */
    @SerializedName("ETF類型代號")
    val etfId: String? = null,
)

package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * ETF 投資策略及類型
 */
data class Dtno136370227Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("標的區域")
    val area: String?,
    @SerializedName("投資策略")
    val strategy: String?,
    @SerializedName("ETF類型")
    val etfType: String?
)

/*
 * Gson decodes one row per stock into this class: recent price change, how many ETFs and active
 * ETFs hold it, and one held active ETF's details.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * 股票代號 and 股票代號1 are distinct JSON keys, so stockId and stockId1 are filled independently; a key
 * absent from the JSON leaves its property null.
 */
data class Dtno116776054Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("日期")
    val date: String?,
    @SerializedName("股票代號1")
    val stockId1: String?,
    @SerializedName("近5日漲幅(%)")
    val last5DaysChangePercent: String?,
    @SerializedName("ETF持有檔數")
    val etfHoldingCount: String?,
    @SerializedName("主動式ETF持有檔數")
    val activeEtfHoldingCount: String?,
    @SerializedName("持有主動式ETF代號")
    val holdingActiveEtfId: String?,
    @SerializedName("持有主動式ETF名稱")
    val holdingActiveEtfName: String?,
    @SerializedName("持有主動式ETF持股市值(百萬)")
    val holdingActiveEtfMarketValue: String?,
    @SerializedName("投資策略")
    val investmentStrategy: String?,
    @SerializedName("Top1ETF排序")
    val top1EtfSort: String?
)

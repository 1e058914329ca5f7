/*
 * Gson decodes one row of an ETF's holding in a stock into this class, matching each property to
 * the JSON key in its SerializedName annotation.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so share counts and market values need parsing and null
 * checks.
 */
data class Dtno115686544Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("ETF代號")
    val etfId: String?,
    @SerializedName("ETF名稱")
    val etfName: String?,
    @SerializedName("投資策略")
    val investmentStrategy: String?,
    @SerializedName("ETF持股(張)")
    val etfHoldingShares: String?,
    @SerializedName("ETF持股市值(百萬)")
    val etfHoldingMarketValue: String?,
    @SerializedName("ETF市值佔個股比重(%)")
    val etfMarketValuePercentOfStock: String?
)

/*
 * Gson decodes one per-ETF JSON record here, binding each property to its Chinese key through
 * SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * A key string must match the payload exactly, or its property stays null.
 */
data class Dtno122659451Response(
    @SerializedName("ETF代號")
    val etfId: String?,
    @SerializedName("ETF名稱")
    val etfName: String?,
    @SerializedName("投資策略")
    val investmentStrategy: String?,
    @SerializedName("ETF持股(張)")
    val etfHoldingShares: String?,
    @SerializedName("ETF持股市值(元)")
    val etfHoldingMarketValue: String?,
    @SerializedName("ETF市值佔個股比重(%)")
    val etfMarketValueRatio: String?
)

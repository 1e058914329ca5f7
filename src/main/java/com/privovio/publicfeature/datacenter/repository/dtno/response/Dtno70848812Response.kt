/*
 * Holds one decoded row of per-stock annualized returns under three scenarios, matched to JSON
 * keys by SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Each rate stays a nullable String, so callers must parse it.
 */
data class Dtno70848812Response(
    @SerializedName("股票代號")
    val stockId: String?,
    @SerializedName("股票名稱")
    val stockName: String?,
    @SerializedName("年化報酬率(成立以來)")
    val yearReturnRateFromStart: String?,
    @SerializedName("年化報酬率(長期平均)")
    val yearReturnRateLongTermAverage: String?,
    @SerializedName("年化報酬率(較差情境)")
    val yearReturnRateWorse: String?
)

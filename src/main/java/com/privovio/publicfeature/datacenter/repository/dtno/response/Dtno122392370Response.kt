/*
 * Gson decodes one JSON record into this class, binding each Chinese key to a property through
 * SerializedName.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Counts and percentages stay as nullable Strings, so callers must parse them.
 */
data class Dtno122392370Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("ETF股票代號")
    val etfStockId: String?,
    @SerializedName("ETF股票名稱")
    val etfStockName: String?,
    @SerializedName("變動狀態")
    val changeStatus: String?,
    @SerializedName("變動張數")
    val changeShares: String?,
    @SerializedName("變動幅度%")
    val changeAmplitude: String?
)

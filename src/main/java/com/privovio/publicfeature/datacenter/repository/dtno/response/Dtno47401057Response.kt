/*
 * Holds one Gson-parsed row of weekly margin-trading and day-trading figures, with each value kept
 * as a nullable string under its Chinese JSON key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * No value is converted to a number here, so callers must parse the strings themselves and handle
 * null for any missing key.
 */
data class Dtno47401057Response(
    @SerializedName("日期")
    val date: String?,
    @SerializedName("週融資增減")
    val financingDiff: String?,
    @SerializedName("週融券增減")
    val shortSaleDiff: String?,
    @SerializedName("週融資餘額")
    val financingBalance: String?,
    @SerializedName("週融券餘額")
    val shortSaleBalance: String?,
    @SerializedName("週當沖成交量")
    val dayTradingVolume: String?,
    @SerializedName("週當沖成交量比重(%)")
    val dayTradingRatio: String?,
    @SerializedName("週信用當沖")
    val creditDayTrade: String?,
    @SerializedName("週信用當沖比率")
    val creditDayTradeRatio: String?,
)

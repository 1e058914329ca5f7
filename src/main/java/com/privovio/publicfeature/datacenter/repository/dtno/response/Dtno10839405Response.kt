/*
 * Gson maps one quarterly row of earnings per share and non-operating income onto this class,
 * keyed by the Chinese field names.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Figures arrive as strings, percentages included, not as numbers.
 */
data class Dtno10839405Response(
    @SerializedName("年季")
    val yearQuarter: String?,
    @SerializedName("公告基本每股盈餘(元)")
    val earningPerShare: String?,
    @SerializedName("業外收支")
    val nonOperatingRevenueInThousand: String?,
    @SerializedName("稅前純益(千)")
    val profitBeforeTaxInThousand: String?,
    @SerializedName("業外占淨利比")
    val nonOperatingMargin: String?,
    @SerializedName("收盤價")
    val closePrice: String?,
)

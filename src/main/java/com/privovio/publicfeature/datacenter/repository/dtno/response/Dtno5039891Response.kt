/*
 * Holds one row of a dividend data response, which Gson fills by mapping each Chinese JSON key
 * named in @SerializedName onto an English-named property.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so prices, percentages and dates arrive as raw text, and
 * any key missing from the JSON stays null; callers must null-check and parse them themselves.
 */
data class Dtno5039891Response(
    @SerializedName("年季")
    val quarter: String?,
    @SerializedName("現金股利合計(元)")
    val cashDividend: String?,
    @SerializedName("股票股利合計(元)")
    val shareDividend: String?,
    @SerializedName("現金股利殖利率(%)")
    val dividendYield: String?,
    @SerializedName("除息日")
    val cashExDividendDate: String?,
    @SerializedName("領息日期")
    val cashPaymentDate: String?,
    @SerializedName("收盤價")
    val closePrice: String?,
    @SerializedName("平均五年殖利率")
    val averageDividendYield: String?,
    @SerializedName("五年填息天數平均")
    val averageRecoverDividendDate: String?,
    @SerializedName("填息天數")
    val recoverDividendDate: String?,
    @SerializedName("除權日")
    val shareExDividendDate: String?,
    @SerializedName("領股日期")
    val sharePaymentDate: String?
)

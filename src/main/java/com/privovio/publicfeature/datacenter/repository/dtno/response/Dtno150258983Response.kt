/*
 * Gson maps one ETF record, keyed in Chinese JSON, onto English-named properties via
 * @SerializedName: issuer, stock, listing date and six return-rate periods.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable Strings, so an absent key yields null, and returns arrive as text that
 * callers must parse.
 */
data class Dtno150258983Response(
    @SerializedName("資料日") val dataDate: String?,
    @SerializedName("投信代碼") val issuerId: String?,
    @SerializedName("投信") val issuerName: String?,
    @SerializedName("股票代號") val stockId: String?,
    @SerializedName("股票名稱") val stockName: String?,
    @SerializedName("ETF類型代號") val etfTypeCode: String?,
    @SerializedName("基金上市日期") val listingDate: String?,
    @SerializedName("近一週報酬率(%)") val oneWeekReturnRate: String?,
    @SerializedName("近一月報酬率(%)") val oneMonthReturnRate: String?,
    @SerializedName("近三月報酬率(%)") val threeMonthReturnRate: String?,
    @SerializedName("今年以來報酬率(%)") val yearToDateReturnRate: String?,
    @SerializedName("近一年報酬率(%)") val oneYearReturnRate: String?,
    @SerializedName("成立以來報酬率(%)") val sinceInceptionReturnRate: String?,
)

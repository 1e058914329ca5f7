/*
 * Holds one ranked issuer row of a JSON table whose Chinese column keys Gson maps onto these
 * properties. For each of five periods, from one week to one year plus year to date, it pairs an
 * average return with a count of valued funds.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * All values stay nullable Strings, so callers parse numbers themselves.
 */
data class Dtno151018943Response(
    @SerializedName("資料日")
    val dataDate: String?,

    @SerializedName("排行")
    val rank: String?,

    @SerializedName("投信代碼")
    val issuerId: String?,

    @SerializedName("投信")
    val issuerName: String?,

    @SerializedName("主動式ETF檔數")
    val activeEtfCount: String?,

    @SerializedName("週平均報酬")
    val oneWeekAverageReturnRate: String?,

    @SerializedName("週有值檔數")
    val oneWeekValuedCount: String?,

    @SerializedName("月平均報酬")
    val oneMonthAverageReturnRate: String?,

    @SerializedName("月有值檔數")
    val oneMonthValuedCount: String?,

    @SerializedName("季平均報酬")
    val oneQuarterAverageReturnRate: String?,

    @SerializedName("季有值檔數")
    val oneQuarterValuedCount: String?,

    @SerializedName("年初至今平均報酬")
    val yearToDateAverageReturnRate: String?,

    @SerializedName("年初至今有值檔數")
    val yearToDateValuedCount: String?,

    @SerializedName("年平均報酬")
    val oneYearAverageReturnRate: String?,

    @SerializedName("年有值檔數")
    val oneYearValuedCount: String?
)

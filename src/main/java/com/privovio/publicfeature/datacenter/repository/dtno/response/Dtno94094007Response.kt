/*
 * Holds one Gson-parsed dividend row for a stock: a distribution (reason, announcement, ex-date,
 * payment date, earnings and capital-reserve amounts), a second identical set under keys suffixed
 * "-1", and par value. Callers must parse every date and amount from strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

import com.google.gson.annotations.SerializedName

/**
 * With no defaults, Kotlin callers must pass every argument, yet any field may still be null after
 * parsing if its key is absent.
 */
data class Dtno94094007Response(

    @SerializedName("股票代號") val stockId: String?,
    @SerializedName("股票名稱") val stockName: String?,
    @SerializedName("原因") val reason: String?,
    @SerializedName("初次公告配發日期") val declarationDate: String?,
    @SerializedName("除權息日期") val exDividendDate: String?,
    @SerializedName("領股息日期") val paymentDate: String?,
    @SerializedName("盈餘配發(元)") val retainedDistribution: String?,
    @SerializedName("公積配發(元)") val capitalReserveDistribution: String?,
    @SerializedName("原因-1") val reason1: String?,
    @SerializedName("初次公告配發日期-1") val declarationDate1: String?,
    @SerializedName("除權息日期-1") val exDividendDate1: String?,
    @SerializedName("領股息日期-1") val paymentDate1: String?,
    @SerializedName("盈餘配發(元)-1") val retainedDistribution1: String?,
    @SerializedName("公積配發(元)-1") val capitalReserveDistribution1: String?,
    @SerializedName("普通股每股面額(元)") val parValue: String?,

    )
